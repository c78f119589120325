package com.ck.lib.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.permissions.CKPermissionsMgr;

/**
 * Entry of the CK library. The host activity hands it every lifecycle and result callback first:
 * onCreate sets up the logger and keeps the activity for CK tools that are given none, and
 * permission results go on to CKPermissionsMgr.
 */
public class CKMain
{
	private static CKMain _m_instance = new CKMain();

	private Activity _m_activity = null;

	public static CKMain getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKMain();
		}

		return _m_instance;
	}

	/**
	 * The activity from the last onCreate, or null before it.
	 */
	public Activity getActivity()
	{
		return _m_activity;
	}

	public void onCreate( Activity _activity, Bundle savedInstanceState )
	{
		_m_activity = _activity;
		CKLogMgr.getInstance().setContext( _activity );
		CKLogMgr.getInstance().isDebug();
		CKLogMgr.getInstance().log( "调用CKMain ", "onCreate" );
	}

	public void onStart()
	{
		CKLogMgr.getInstance().log( "调用CKMain ", "onStart" );
	}

	public void onRestart()
	{
		CKLogMgr.getInstance().log( "调用CKMain ", "onRestart" );
	}

	public void onResume()
	{
		CKLogMgr.getInstance().log( "调用CKMain ", "onResume" );
	}

	public void onPause()
	{
		CKLogMgr.getInstance().log( "调用CKMain ", "onPause" );
	}

	public void onStop()
	{
		CKLogMgr.getInstance().log( "调用CKMain ", "onStop" );
	}

	public void onDestroy()
	{
		CKLogMgr.getInstance().log( "调用CKMain ", "onDestroy" );
	}

	public void onNewIntent( Intent intent )
	{
		CKLogMgr.getInstance().log( "调用CKMain ", "onNewIntent" );
	}

	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		CKLogMgr.getInstance().log( "调用CKMain ", "onActivityResult" );
	}

	/**
	 * The only way a permission result reaches CKPermissionsMgr.
	 */
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
	{
		CKLogMgr.getInstance().log( "调用CKMain ", "onRequestPermissionsResult" );
		CKPermissionsMgr.getInstance().onRequestPermissionsResult( requestCode, permissions, grantResults );
	}
}
