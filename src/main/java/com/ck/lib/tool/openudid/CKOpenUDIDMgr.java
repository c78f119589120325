package com.ck.lib.tool.openudid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.ck.lib.tool.CKLogMgr;

import java.util.UUID;

/**
 * A per-install device id kept in the SharedPreferences file "CKOpenUDID". It is made once, from
 * ANDROID_ID or else a random UUID, and read back from the file on every call, so clearing that
 * file gives a new id.
 */
public class CKOpenUDIDMgr
{
	private static CKOpenUDIDMgr _m_instance = new CKOpenUDIDMgr();

	private final String LocalSaveName = "CKOpenUDID";
	private final String UDIDKey = "openudid";
	// the ANDROID_ID that many devices of Android 2.2 share
	private final String BadAndroidId = "9774d56d682e549c";

	public static CKOpenUDIDMgr getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKOpenUDIDMgr();
		}

		return _m_instance;
	}

	/**
	 * null without a context.
	 */
	public synchronized String getUDID( Context _context )
	{
		if ( _context == null )
		{
			CKLogMgr.getInstance().logError( "CKOpenUDIDMgr getUDID 失败，_context == null" );
			return null;
		}

		SharedPreferences shared = _context.getSharedPreferences( LocalSaveName, Context.MODE_PRIVATE );
		String udid = shared.getString( UDIDKey, null );
		if ( udid == null || udid.isEmpty() )
		{
			String androidId = Settings.Secure.getString( _context.getContentResolver(), Settings.Secure.ANDROID_ID );
			if ( androidId != null && !androidId.isEmpty() && !BadAndroidId.equals( androidId ) )
			{
				udid = androidId;
			}
			else
			{
				udid = UUID.randomUUID().toString();
			}
			shared.edit().putString( UDIDKey, udid ).commit();
			CKLogMgr.getInstance().log( "CKOpenUDIDMgr 生成UDID：", udid );
		}

		return udid;
	}
}
