package com.ck.lib.tool.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ck.lib.tool.CKLogMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the player for runtime permissions. Each check ends in exactly one onSuc or onFail. Only
 * one request is shown at a time: a check that needs a request while another is waiting for its
 * result waits too, and is checked again once that result is in.
 */
public class CKPermissionsMgr
{
	/**
	 * Request code of every permission request made here; CKMain forwards the result.
	 */
	public static final int REQUEST_CODE = 10001;

	private static CKPermissionsMgr _m_instance = new CKPermissionsMgr();

	// the check whose request is waiting for its result; touched on the UI thread only
	private _CheckData _m_cCurrentCheck = null;
	// checks waiting for the current request to finish
	private List<_CheckData> _m_lWaitCheckList = new ArrayList<_CheckData>();

	public static CKPermissionsMgr getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKPermissionsMgr();
		}

		return _m_instance;
	}

	/**
	 * _permissions are runtime permissions, requested when not yet granted. _systemPermissions
	 * (may be null or empty) are install-time permissions: one not granted fails the check
	 * without a request. _isMust is only logged. The work runs on the UI thread.
	 */
	public void checkPermission( final Activity _activity, final String[] _permissions, final String[] _systemPermissions,
			boolean _isMust, final _ICKPermissionsCallBack _callBack )
	{
		CKLogMgr.getInstance().log( "CKPermissionsMgr checkPermission 权限：", Arrays.toString( _permissions ),
				" 系统权限：", Arrays.toString( _systemPermissions ), " isMust:", _isMust + "" );

		if ( _callBack == null )
		{
			CKLogMgr.getInstance().logError( "CKPermissionsMgr checkPermission 失败，_callBack == null" );
			return;
		}

		if ( _activity == null )
		{
			CKLogMgr.getInstance().logError( "CKPermissionsMgr checkPermission 失败，_activity == null" );
			_callBack.onFail();
			return;
		}

		_activity.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				_process( new _CheckData( _activity, _permissions, _systemPermissions, _callBack ) );
			}
		});
	}

	/**
	 * Results of REQUEST_CODE finish the check that made the request; other codes are ignored.
	 */
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
	{
		if ( requestCode != REQUEST_CODE )
		{
			return;
		}

		_CheckData check = _m_cCurrentCheck;
		_m_cCurrentCheck = null;
		if ( check == null )
		{
			CKLogMgr.getInstance().logError( "CKPermissionsMgr onRequestPermissionsResult 没有等待结果的权限请求" );
		}
		else
		{
			// An empty result means the request was interrupted, which counts as refused.
			boolean isAllGranted = grantResults != null && grantResults.length > 0;
			for ( int i = 0; isAllGranted && i < grantResults.length; i++ )
			{
				if ( grantResults[i] != PackageManager.PERMISSION_GRANTED )
				{
					isAllGranted = false;
				}
			}

			CKLogMgr.getInstance().log( "CKPermissionsMgr 权限请求结果：", Arrays.toString( permissions ), " ", isAllGranted ? "全部同意" : "拒绝" );
			if ( isAllGranted )
			{
				check.callBack.onSuc();
			}
			else
			{
				check.callBack.onFail();
			}
		}

		// Permissions granted just now may already satisfy the waiting checks.
		while ( _m_cCurrentCheck == null && !_m_lWaitCheckList.isEmpty() )
		{
			_process( _m_lWaitCheckList.remove( 0 ) );
		}
	}

	private void _process( _CheckData _check )
	{
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M )
		{
			_check.callBack.onSuc();
			return;
		}

		if ( _check.systemPermissions != null )
		{
			for ( int i = 0; i < _check.systemPermissions.length; i++ )
			{
				if ( _check.activity.checkSelfPermission( _check.systemPermissions[i] ) != PackageManager.PERMISSION_GRANTED )
				{
					CKLogMgr.getInstance().log( "CKPermissionsMgr 系统权限未授予：", _check.systemPermissions[i] );
					_check.callBack.onFail();
					return;
				}
			}
		}

		List<String> notGrantedList = new ArrayList<String>();
		if ( _check.permissions != null )
		{
			for ( int i = 0; i < _check.permissions.length; i++ )
			{
				if ( _check.activity.checkSelfPermission( _check.permissions[i] ) != PackageManager.PERMISSION_GRANTED )
				{
					notGrantedList.add( _check.permissions[i] );
				}
			}
		}

		if ( notGrantedList.isEmpty() )
		{
			_check.callBack.onSuc();
			return;
		}

		if ( _m_cCurrentCheck != null )
		{
			CKLogMgr.getInstance().log( "CKPermissionsMgr 已有权限请求在等待结果，排队" );
			_m_lWaitCheckList.add( _check );
			return;
		}

		_m_cCurrentCheck = _check;
		CKLogMgr.getInstance().log( "CKPermissionsMgr 请求权限：", notGrantedList.toString() );
		_check.activity.requestPermissions( notGrantedList.toArray( new String[notGrantedList.size()] ), REQUEST_CODE );
	}

	/**
	 * One call of checkPermission.
	 */
	private static class _CheckData
	{
		final Activity activity;
		final String[] permissions;
		final String[] systemPermissions;
		final _ICKPermissionsCallBack callBack;

		_CheckData( Activity _activity, String[] _permissions, String[] _systemPermissions, _ICKPermissionsCallBack _callBack )
		{
			activity = _activity;
			permissions = _permissions;
			systemPermissions = _systemPermissions;
			callBack = _callBack;
		}
	}
}
