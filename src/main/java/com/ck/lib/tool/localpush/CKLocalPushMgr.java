/*
 * Schedules and cancels local notification alarms through AlarmManager, each keyed by an integer
 * push ID. setPushMsg builds a broadcast PendingIntent that carries title and content extras. It
 * then either schedules that intent for the next occurrence of a time of day in GMT+8 or cancels
 * it. IDs with a scheduled alarm are kept as strings in an in-memory set, so closeAllPush can
 * cancel them. The set is lost when the process ends.
 */
package com.ck.lib.tool.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ck.lib.tool.CKLogMgr;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public class CKLocalPushMgr
{
	
	// ---------------------------------------变量及常量---------------------------------------
	private final String ActionName = "LOCAL_PUSH";
	/**
	 * Holds push IDs as decimal strings. _setAlarm adds them and _cancelAlarm removes them.
	 */
	private Set<String> _m_lLocalPushList = null;
	private static CKLocalPushMgr _m_cInstance = new CKLocalPushMgr();

	// ---------------------------------------逻辑处理---------------------------------------
	public CKLocalPushMgr()
	{
		_m_lLocalPushList = new HashSet<String>();
	}

	/**
	 * The constructor is public, so an instance created directly has its own ID set, which
	 * closeAllPush on the shared instance cannot see.
	 */
	public static CKLocalPushMgr getInstance()
	{

		if (_m_cInstance == null)
		{
			_m_cInstance = new CKLocalPushMgr();
		}

		return _m_cInstance;
	}

	/**
	 * 设置推送消息
	 * */
	public void setPushMsg(Context _context, int _pushId, String _title, String _content, int _hour, int _minute, int _second,
			boolean _isRepeat, long _repeatTime, boolean _isPush)
	{
		
		String strLog = "";
		strLog = "设置推送内容：" +
				 "pushID：" + _pushId + 
				 " Title:" + _title +
				 " Content:" + _content +
				 " hour:" + _hour +
				 " minute:" + _minute +
				 " isRepeat:" + _isRepeat +
				 " isPush:" + _isPush;
		
		CKLogMgr.getInstance().log(strLog);
		
		if (_context != null)
		{

			Intent alarmIntent = new Intent(ActionName);
			alarmIntent.putExtra("Title", _title);
			alarmIntent.putExtra("Content", _content);
			// Using _pushId as the request code gives each ID its own PendingIntent.
			// FLAG_UPDATE_CURRENT replaces the extras when an ID is reused, so setting the same ID
			// again overwrites its title and content.
			PendingIntent sender = PendingIntent.getBroadcast(_context, _pushId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			if (_isPush)
			{
				_setAlarm(_context, _pushId, _hour, _minute, _second, sender, _isRepeat, _repeatTime);
			}
			else
			{
				_cancelAlarm(_context, _pushId, sender);
			}

		}
	}

	/**
	 * 移除所有推送消息
	 * */
	public void closeAllPush(Context _context)
	{
		
		String strLog = "调用清空所有本地推送";
		CKLogMgr.getInstance().log(strLog);
		
		if (_m_lLocalPushList != null)
		{
			if (_context != null)
			{
				Intent alarmIntent = new Intent(ActionName);

				// The IDs are copied to an array because _cancelAlarm removes entries from the set
				// inside the loop, and removing while iterating the set directly would throw
				// ConcurrentModificationException.
				String tempIdList[] = _m_lLocalPushList.toArray(new String[_m_lLocalPushList.size()]);
				int pushId;
				PendingIntent sender;
				for (int i = 0; i < tempIdList.length; i++)
				{
					pushId = Integer.parseInt(tempIdList[i]);
					// PendingIntent matching ignores extras, so this intent without title or
					// content still matches the one built in setPushMsg with the same action and
					// request code.
					sender = PendingIntent.getBroadcast(_context, pushId, alarmIntent, 0);
					_cancelAlarm(_context, pushId, sender);
				}

			}
		}

	}

	/**
	 * 启动闹钟
	 * */
	private void _setAlarm(Context _context, int _pushId, int hour, int minute, int second, PendingIntent sender, boolean _isRepeat, long _repeatTime)
	{
		if (_context != null)
		{
			// The base is elapsed realtime because the alarm type is ELAPSED_REALTIME_WAKEUP; the
			// wall-clock delay to the target time is added to it.
			long firstTime = SystemClock.elapsedRealtime();
			long systemTime = System.currentTimeMillis();
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// Setting the zone after the millis makes the fields below mean GMT+8 time, whatever
			// the device zone is.
			calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			// 调到到这个时间
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.SECOND, second);
			calendar.set(Calendar.MILLISECOND, 0);

			long selectTime = calendar.getTimeInMillis();

			// 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
			if (systemTime > selectTime)
			{
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				selectTime = calendar.getTimeInMillis();
			}

			// 计算现在时间到设定时间的时间差
			long time = selectTime - systemTime;
			firstTime += time;

			if (_m_lLocalPushList != null)
			{
				_m_lLocalPushList.add(_pushId + ""); 
			}
			
			AlarmManager am = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
			if (_isRepeat && _repeatTime >= 1)
			{
				// _repeatTime is in seconds and is converted to milliseconds. A repeat request
				// with _repeatTime below 1 falls back to a one-shot alarm.
				am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, _repeatTime * 1000, sender);
			}
			else
			{
				am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, sender);
			}
		}
	}

	/**
	 * 取消闹钟
	 * */
	private void _cancelAlarm(Context _context, int _pushId, PendingIntent sender)
	{
		String strLog = "";
		strLog = "关闭本地推送消息 ID：" + _pushId;
		CKLogMgr.getInstance().log(strLog);
		
		if (_context != null)
		{
			if (sender != null)
			{
				// The ID leaves the set only when sender is non-null, which is also when the alarm
				// is cancelled.
				if (_m_lLocalPushList != null)
				{
					_m_lLocalPushList.remove(_pushId + "");
				}
				
				AlarmManager am = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
				am.cancel(sender);
				
			}
		}
	}
	
}
