package com.ck.lib.unity.access.manager;

import com.ck.lib.ckenum.CKEnumErrorCode;
import com.ck.lib.tool.CKLogMgr;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge between Unity and the SDK.
 * Unity to SDK: {"mainId":1,"subId":4,"data":...}; data (an object or a string) is handed to the
 * handler of (mainId, subId) as text, an empty one when data is absent.
 * SDK to Unity: UnityPlayer.UnitySendMessage(UnityObjectName, UnityMethodName,
 * {"callBackID":<mainId*10000+subId>,"errorCode":<0 SUC, 1 FAIL>,"data":<text or null>}).
 * A message that can't be read, or names a pair with no handler, is answered as a failure.
 */
public class CKUnityAccessMgr
{
	public static final String UnityObjectName = "CKSDKManager";
	public static final String UnityMethodName = "connectSDKToUnity";

	private static CKUnityAccessMgr _m_instance = new CKUnityAccessMgr();

	public static CKUnityAccessMgr getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKUnityAccessMgr();
		}

		return _m_instance;
	}

	public void connectUnityToSDK( String _jsonStr )
	{
		CKLogMgr.getInstance().log( "Unity调用SDK ", String.valueOf( _jsonStr ) );

		int mainId = 0;
		int subId = 0;
		String data = "";
		try
		{
			JSONObject message = new JSONObject( _jsonStr );
			mainId = message.getInt( "mainId" );
			subId = message.getInt( "subId" );
			Object dataValue = message.opt( "data" );
			if ( dataValue != null && dataValue != JSONObject.NULL )
			{
				data = dataValue.toString();
			}
		}
		catch ( JSONException | NullPointerException e )
		{
			CKLogMgr.getInstance().logError( "Unity调用SDK 消息无法解析 e:", e.toString() );
			connectSDKToUnity( CKEnumErrorCode.FAIL, CKMakeSDKToUnityCallBackID.getCallBackID( mainId, subId ), null );
			return;
		}

		CKUnityCallBackInterface callBack = CKUnityCallBackMgr.getInstance().getCallBack( mainId, subId );
		if ( callBack == null )
		{
			CKLogMgr.getInstance().logError( "Unity调用SDK 找不到协议 mainId=" + mainId + " subId=" + subId );
			connectSDKToUnity( CKEnumErrorCode.FAIL, CKMakeSDKToUnityCallBackID.getCallBackID( mainId, subId ), null );
			return;
		}

		callBack.onCallBack( new CKUnityCommitter( mainId, subId ), data );
	}

	public void connectSDKToUnity( CKEnumErrorCode _errorCode, int _callBackID, String _data )
	{
		JSONObject message = new JSONObject();
		try
		{
			message.put( "callBackID", _callBackID );
			message.put( "errorCode", _errorCode.ordinal() );
			message.put( "data", _data == null ? JSONObject.NULL : _data );
		}
		catch ( JSONException e )
		{
			CKLogMgr.getInstance().logError( "SDK调用Unity 消息生成失败 e:", e.toString() );
		}

		CKLogMgr.getInstance().log( "SDK调用Unity ", message.toString() );
		UnityPlayer.UnitySendMessage( UnityObjectName, UnityMethodName, message.toString() );
	}
}
