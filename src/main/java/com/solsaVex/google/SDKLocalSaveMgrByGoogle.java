/*
 * Wraps a private SharedPreferences file named "SDKLocalSaveMgr" for reading and writing ints,
 * longs, floats, strings and booleans. getInstance builds one shared instance from the first
 * non-null Activity and returns that instance afterwards. Getters return a fixed default (null, 0
 * or false) when the key is missing or the preferences could not be opened. Each setter commits at
 * once.
 */
package com.solsaVex.google;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.log.google.SDKLogMgrByGoogle;

public final class SDKLocalSaveMgrByGoogle
{
	
	private final String LocalSaveName = "SDKLocalSaveMgr";	
	private SharedPreferences _m_shared = null;
	/**
	 * One editor is reused for every write. It stays null if the activity was null, and then every
	 * setValue does nothing.
	 */
	private SharedPreferences.Editor _m_setValue = null;   
	
	private static SDKLocalSaveMgrByGoogle _m_cInstance = null;
	
	public SDKLocalSaveMgrByGoogle(Activity _activity)
	{
		if (_activity == null)
		{
			String strLog = "调用SDKLocalSaveMgr SDKLocalSaveMgr接口失败，_activity == null";
			SDKLogMgrByGoogle.getInstance().logError(strLog);
			return;
		}
			
		_m_shared = _activity.getSharedPreferences(LocalSaveName, Context.MODE_PRIVATE);
		if( _m_shared != null )
		{
			_m_setValue = _m_shared.edit();
		}
	}
	
	public static SDKLocalSaveMgrByGoogle getInstance(Activity _activity)
	{
		// A null activity returns null even when an instance already exists.
		if (_activity == null)
		{
			String strLog = "调用SDKLocalSaveMgr getInstance接口失败，_activity == null";
			SDKLogMgrByGoogle.getInstance().logError(strLog);
			return null;
		}
		
		if (_m_cInstance == null)
		{
			// Only the first activity's preferences are opened; the activity passed in later calls
			// is ignored.
			_m_cInstance = new SDKLocalSaveMgrByGoogle(_activity);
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
	
	//获取int
	public int getInt(String key)
	{
		if(_m_shared != null)
		{
			return _m_shared.getInt(key, 0);
		}
		
		return 0;
	}
	
	//获取bool
	public boolean getBool(String key)
	{
		if(_m_shared != null)
		{
			return _m_shared.getBoolean(key, false);
		}
		
		return false;
	}
	
	//获取float
	public float getFloat(String key)
	{
		if(_m_shared != null)
		{
			// As with any SharedPreferences getter, a key stored with another type throws
			// ClassCastException rather than returning the default.
			return _m_shared.getFloat(key, 0);
		}
		
		return 0;
	}
	
	//获取long
	public long getLong(String key)
	{
		if(_m_shared != null)
		{
			return _m_shared.getLong(key, 0);
		}
		
		return 0;
	}
	
	//保存int
	public void setValue(String key, int value)
	{
		if(_m_setValue != null)
		{
			_m_setValue.putInt(key, value);
			// commit writes synchronously and blocks the calling thread; its success flag is
			// ignored.
			_m_setValue.commit();
		}
	}
	
	//保存long
	public void setValue(String key, long value)
	{
		if(_m_setValue != null)
		{
			_m_setValue.putLong(key, value);
			_m_setValue.commit();
		}
	}
	
	//保存float
	public void setValue(String key, float value)
	{
		if(_m_setValue != null)
		{
			_m_setValue.putFloat(key, value);
			_m_setValue.commit();
		}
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
	
	//保存Boolean
	public void setValue(String key, Boolean value)
	{
		if(_m_setValue != null)
		{
			// A null Boolean throws NullPointerException when unboxed for putBoolean.
			_m_setValue.putBoolean(key, value);
			_m_setValue.commit();
		}
	}
	
}
