/*
 * Sends a Unity tracking event to a PHP endpoint. It parses server, user, event, language, URL,
 * platform and info values from the JSON payload, and it rejects malformed JSON or an empty
 * phpUrl. It then posts a JSON body that combines those values with device and network details
 * gathered at call time. The post is asynchronous, and PostEventCallBack relays the server's
 * response text, or a failure, back through the committer Unity supplied.
 */
package com.talvilin.protocol.unitytosdk.mainid_004;

import com.ck.lib.tool.CKAPNMgr;
import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.CKNetWorkMgr;
import com.ck.lib.tool.httppost.CKHttpPostMgr;
import com.ck.lib.tool.httppost._ICKHttpPostCallBack;
import com.ck.lib.tool.openudid.CKOpenUDIDMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

import org.json.JSONException;
import org.json.JSONObject;

//Unity调用SDK ID:004  ID:007  调用Mechanist PHP接口
public class UnityToSDK_004_007_ReqADTalvilinPHP implements CKUnityCallBackInterface
{
	/**
	 * Unity's reply is not committed in this call unless input is rejected. Otherwise it comes
	 * later from PostEventCallBack.
	 */
	@Override
	public void onCallBack(final CKUnityCommitter _committer, String _data)
	{
		CKLogMgr.getInstance().log("unity调用SDKMechansitPHP相关埋点 data=", _data);
		_process(_committer, _data);
	}
	
	private void _process(final CKUnityCommitter _committer, String _data)
	{	
		String _serverId = ""; //服务器Id
		String _uid = ""; //当前游戏登录的用户Id
		int    _eventIndex = 0;//事件索引
		int    _languageType = 0; //语言类型
		String _phpUrl = ""; //php请求地址
		String _platformId = "";//平台Id
		String _info = "";
		try 
		{
			JSONObject person = new JSONObject(_data);
			if(person.has("serverId")) _serverId = person.getString("serverId");
			if(person.has("uid")) _uid = person.getString("uid");
			if(person.has("eventIndex")) _eventIndex = person.getInt("eventIndex");
			if(person.has("languageType")) _languageType = person.getInt("languageType");
			if(person.has("phpUrl")) _phpUrl = person.getString("phpUrl");
			if(person.has("platformId")) _platformId = person.getString("platformId");
			if(person.has("info")) _info = person.getString("info");
		} catch (JSONException e) 
		{
			// Malformed JSON, or a non-integer eventIndex or languageType, commits a failure with
			// null data, and nothing is posted.
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}
		
		// The URL is the only required key; other absent keys are sent with their empty-string or
		// 0 defaults.
		if(_phpUrl.isEmpty())
		{
			_committer.commitFail(null);
			return;
		}
		
		String _postData = makeRealData(_serverId,  _uid,  _eventIndex, _languageType,
				 						  _platformId,  _info);
		CKLogMgr.getInstance().log("开始Post Talvilin PHP 埋点数据给PHP url:", _phpUrl , " postData:",_postData);
		// No reply is committed here. PostEventCallBack commits once the post succeeds or fails.
		CKHttpPostMgr.getInstance().postDataByAJ(_phpUrl, _postData, new PostEventCallBack(_committer));
	}
	
	/**
	 * Builds the post body from the parsed values plus device, app and network details that are
	 * read fresh on each call from the current activity.
	 */
	private String  makeRealData(String _serverId,
							     String _uid,
							     int _eventIndex,
							     int _languageType,
							     String _platformId,
							     String _info)
	{
		JSONObject person = new JSONObject();
		try {
			person.put("sid", _serverId);
			person.put("uid", _uid);
			person.put("eid", _eventIndex);
			person.put("langType", _languageType);
			person.put("mac", CKDeviceInfoMgr.getInstance().getMacAddress());
			person.put("ip", CKDeviceInfoMgr.getInstance().getIp());
			person.put("udid", CKOpenUDIDMgr.getInstance().getUDID(TalvilinActivity.getInstance()));
			person.put("os", CKDeviceInfoMgr.getInstance().getDeviceAndroidSDKVersion());
			person.put("dev", CKDeviceInfoMgr.getInstance().getDeviceModel());
			// The email field is always sent as an empty string.
			person.put("email", "");
			
			person.put("info", _info);
			person.put("loginTag", CKDeviceInfoMgr.getInstance().getAppVersionName(TalvilinActivity.getInstance()));
			
			// Seconds since the epoch, using integer division of milliseconds. For example, 12345
			// ms becomes 12.
			person.put("opTime", System.currentTimeMillis()/1000);
			person.put("runM", CKDeviceInfoMgr.getInstance().getTotalMemory());
			person.put("netcode", CKAPNMgr.getInstance().getNetWorkCode(TalvilinActivity.getInstance()));
			person.put("netType", CKNetWorkMgr.getInstance().getCurrentNetworkType(TalvilinActivity.getInstance()));
			person.put("devRes", CKDeviceInfoMgr.getInstance().getSceenResolution(TalvilinActivity.getInstance()));
			person.put("cpuNum", CKDeviceInfoMgr.getInstance().getNumCores());
			person.put("cpuMaxF", CKDeviceInfoMgr.getInstance().getCpuFrequence());
			person.put("cpuMinF", CKDeviceInfoMgr.getInstance().getMinCpuFreq());
			person.put("platform", _platformId);
			
		} catch (JSONException e) {
			// If a put throws, the body built up to that key is still returned and posted.
			e.printStackTrace();
		}
		return person.toString();
	}
	
	/**
	 * Carries the committer from _process into the asynchronous post result, so each request
	 * replies through its own committer.
	 */
	private class PostEventCallBack implements _ICKHttpPostCallBack
	{
		CKUnityCommitter _committer;
		
		public PostEventCallBack(CKUnityCommitter _committer)
		{
			super();
			this._committer = _committer;
		}

		@Override
		public void onSuc(String _jsonString)
		{
			CKLogMgr.getInstance().log("post 数据成功");
			// The server's response text is passed to Unity unchanged as success data.
			_committer.commitSuc(_jsonString);
		}

		@Override
		public void onFaile(int _code)
		{
			CKLogMgr.getInstance().log("post 数据失败");
			// The HTTP failure code is only received here; Unity gets a failure with null data.
			_committer.commitFail(null);
		}
	}
	
}
