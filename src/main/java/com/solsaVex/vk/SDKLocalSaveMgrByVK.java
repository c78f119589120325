package com.solsaVex.vk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.log.vk.SDKLogMgrByVK;

/**
 * Process-wide key-value store on SharedPreferences for the VK login. A missing key reads
 * as null.
 */
public final class SDKLocalSaveMgrByVK
{
	
	private final String LocalSaveName = "SDKLocalSaveMgr";	
	private SharedPreferences _m_shared = null;
	private SharedPreferences.Editor _m_setValue = null;   
	
	private static SDKLocalSaveMgrByVK _m_cInstance = null;
	
	/**
	 * With a null activity both fields stay null: getString returns null and setValue does
	 * nothing.
	 */
	public SDKLocalSaveMgrByVK(Activity _activity)
	{
		if (_activity == null)
		{
			String strLog = "调用SDKLocalSaveMgrByVK SDKLocalSaveMgrByVK接口失败，_activity == null";
			SDKLogMgrByVK.getInstance().logError(strLog);
			return;
		}
			
		_m_shared = _activity.getSharedPreferences(LocalSaveName, Context.MODE_PRIVATE);
		if( _m_shared != null )
		{
			_m_setValue = _m_shared.edit();
		}
	}
	
	public static SDKLocalSaveMgrByVK getInstance(Activity _activity)
	{
		if (_activity == null)
		{
			String strLog = "调用SDKLocalSaveMgrByVK getInstance接口失败，_activity == null";
			SDKLogMgrByVK.getInstance().logError(strLog);
			return null;
		}
		
		// Only the first non-null activity is used. Later calls return the same instance and
		// ignore their argument.
		if (_m_cInstance == null)
		{
			_m_cInstance = new SDKLocalSaveMgrByVK(_activity);
		}
		
		return _m_cInstance;
	}
	
	
	//获取string
	public String getString(String key)
	{
		if(_m_shared != null)
		{
			return _m_shared.getString(key, null);
		}
		
		return null;
	}
	
	//保存String
	public void setValue(String key, String value)
	{
		if(_m_setValue != null)
		{
			_m_setValue.putString(key, value);
			_m_setValue.commit();
		}
	}
	
}
