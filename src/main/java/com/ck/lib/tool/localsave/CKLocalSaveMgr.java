package com.ck.lib.tool.localsave;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ck.lib.main.CKMain;
import com.ck.lib.tool.CKLogMgr;

/**
 * Key-value store of the CK library on the SharedPreferences file "CKLocalSaveMgr", reached
 * through the activity CKMain keeps.
 */
public class CKLocalSaveMgr
{
	private static CKLocalSaveMgr _m_instance = new CKLocalSaveMgr();

	private final String LocalSaveName = "CKLocalSaveMgr";

	public static CKLocalSaveMgr getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKLocalSaveMgr();
		}

		return _m_instance;
	}

	/**
	 * Written at once (commit). Nothing is saved while CKMain has no activity.
	 */
	public void setValue( String _key, String _value )
	{
		Activity activity = CKMain.getInstance().getActivity();
		if ( activity == null )
		{
			CKLogMgr.getInstance().logError( "CKLocalSaveMgr setValue 失败，activity == null key:", _key + "" );
			return;
		}

		SharedPreferences shared = activity.getSharedPreferences( LocalSaveName, Context.MODE_PRIVATE );
		shared.edit().putString( _key, _value ).commit();
	}
}
