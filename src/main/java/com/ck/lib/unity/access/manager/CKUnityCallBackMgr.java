package com.ck.lib.unity.access.manager;

import java.util.HashMap;
import java.util.Map;

import com.ck.lib.tool.CKLogMgr;

/**
 * Keeps the handler registered for each (main id, sub id). A second registration of the same
 * pair replaces the first.
 */
public class CKUnityCallBackMgr
{
	private static CKUnityCallBackMgr _m_instance = new CKUnityCallBackMgr();

	private Map<Integer, CKUnityCallBackInterface> _m_mCallBacks = new HashMap<Integer, CKUnityCallBackInterface>();

	public static CKUnityCallBackMgr getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKUnityCallBackMgr();
		}

		return _m_instance;
	}

	public void regCallBack( int _mainId, int _subId, CKUnityCallBackInterface _callBack )
	{
		CKLogMgr.getInstance().log( "注册Unity协议 mainId=" + _mainId + " subId=" + _subId );
		_m_mCallBacks.put( CKMakeSDKToUnityCallBackID.getCallBackID( _mainId, _subId ), _callBack );
	}

	/**
	 * The handler of the pair, or null when none is registered.
	 */
	public CKUnityCallBackInterface getCallBack( int _mainId, int _subId )
	{
		return _m_mCallBacks.get( CKMakeSDKToUnityCallBackID.getCallBackID( _mainId, _subId ) );
	}
}
