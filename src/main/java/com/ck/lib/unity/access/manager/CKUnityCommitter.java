package com.ck.lib.unity.access.manager;

import com.ck.lib.ckenum.CKEnumErrorCode;

/**
 * Answers one Unity request. Each commit is sent to Unity at once, tagged with the request's
 * callback id; a handler may commit more than once.
 */
public class CKUnityCommitter
{
	private final int _m_iCallBackID;

	public CKUnityCommitter( int _mainId, int _subId )
	{
		_m_iCallBackID = CKMakeSDKToUnityCallBackID.getCallBackID( _mainId, _subId );
	}

	public void commitSuc( String _data )
	{
		CKUnityAccessMgr.getInstance().connectSDKToUnity( CKEnumErrorCode.SUC, _m_iCallBackID, _data );
	}

	public void commitFail( String _data )
	{
		CKUnityAccessMgr.getInstance().connectSDKToUnity( CKEnumErrorCode.FAIL, _m_iCallBackID, _data );
	}
}
