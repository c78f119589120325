package com.ck.lib.tool;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a message to the player in a dialog with one OK button.
 */
public class CKShowTipBoxMsg
{
	private static CKShowTipBoxMsg _m_instance = new CKShowTipBoxMsg();

	public static CKShowTipBoxMsg getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKShowTipBoxMsg();
		}

		return _m_instance;
	}

	/**
	 * Shown on the UI thread; when the caller is already on it the dialog appears at once.
	 */
	public void showTip( final Activity _activity, final String _msg )
	{
		if ( _activity == null )
		{
			CKLogMgr.getInstance().logError( "CKShowTipBoxMsg showTip 失败，_activity == null" );
			return;
		}

		CKLogMgr.getInstance().log( "显示提示框：", _msg + "" );

		_activity.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				new AlertDialog.Builder( _activity )
						.setMessage( _msg )
						.setPositiveButton( android.R.string.ok, null )
						.show();
			}
		});
	}
}
