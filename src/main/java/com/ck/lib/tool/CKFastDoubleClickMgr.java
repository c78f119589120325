package com.ck.lib.tool;

import android.os.SystemClock;

/**
 * Guards against repeated requests. One timestamp is shared by every caller, so the e-mail
 * binding's 120 s guard and the WeChat login's 2 s guard also hold each other back.
 */
public class CKFastDoubleClickMgr
{
	private static CKFastDoubleClickMgr _m_instance = new CKFastDoubleClickMgr();

	// elapsedRealtime of the last accepted call; -1 before the first one
	private long _m_lLastClickTime = -1;

	public static CKFastDoubleClickMgr getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKFastDoubleClickMgr();
		}

		return _m_instance;
	}

	/**
	 * true when the last accepted call was less than _intervalMs ago; otherwise the call is
	 * accepted, its time is kept and the answer is false.
	 */
	public synchronized boolean isFastDoubleClick( long _intervalMs )
	{
		long now = SystemClock.elapsedRealtime();
		if ( _m_lLastClickTime >= 0 && now - _m_lLastClickTime < _intervalMs )
		{
			return true;
		}

		_m_lLastClickTime = now;
		return false;
	}
}
