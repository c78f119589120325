package com.ck.lib.tool.openurl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ck.lib.tool.CKLogMgr;

/**
 * Opens a URL with the app the system picks for it (ACTION_VIEW), usually the browser.
 */
public class CKOpenURLMgr
{
	private static CKOpenURLMgr _m_instance = new CKOpenURLMgr();

	public static CKOpenURLMgr getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKOpenURLMgr();
		}

		return _m_instance;
	}

	/**
	 * The caller sends no reply either way, so a failure is only logged.
	 */
	public void openURLByDefault( Activity _activity, String _url )
	{
		if ( _activity == null || _url == null || _url.isEmpty() )
		{
			CKLogMgr.getInstance().logError( "CKOpenURLMgr openURLByDefault 失败，_activity == null 或 _url 为空" );
			return;
		}

		CKLogMgr.getInstance().log( "CKOpenURLMgr 打开链接：", _url );
		try
		{
			_activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( _url ) ) );
		}
		catch ( ActivityNotFoundException e )
		{
			CKLogMgr.getInstance().logError( "CKOpenURLMgr 没有可以打开链接的应用：", _url );
		}
	}
}
