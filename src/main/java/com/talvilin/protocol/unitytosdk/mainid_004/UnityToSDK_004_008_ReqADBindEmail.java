/*
 * Handles a Unity request to bind an email by re-packing Unity's JSON fields into the server's
 * request body and posting it to the URL Unity supplies. onCallBack logs the input and hands it to
 * _process. _process throttles repeat calls, parses the JSON, checks the URL, builds the body with
 * makeRealData and posts it asynchronously. Unity hears back only through the committer: on
 * success it gets the server's reply text, and in every other case it gets a null failure.
 */
package com.talvilin.protocol.unitytosdk.mainid_004;

import com.ck.lib.tool.CKFastDoubleClickMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.httppost.CKHttpPostMgr;
import com.ck.lib.tool.httppost._ICKHttpPostCallBack;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_004_008_ReqADBindEmail
		implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(final CKUnityCommitter _committer, String _data) {
		CKLogMgr.getInstance().log("Unity调用SDK 绑定邮箱 _data=", _data);
		_process(_committer, _data);
	}

	/**
	 * 处理绑定邮箱
	 *
	 * @param _committer
	 * @param _data
	 */
	private void _process(final CKUnityCommitter _committer, String _data) {
		// Repeat calls inside the 120 * 1000 window are dropped with no commit at all, so Unity
		// gets neither success nor failure for them.
		if (CKFastDoubleClickMgr.getInstance().isFastDoubleClick(120 * 1000)) {
			CKLogMgr.getInstance().log("防快速点击操作，延迟120秒");
			return;
		}
		// Every field starts empty or 0, so a key missing from the JSON is sent as that default
		// rather than failing the request.
		String gameId = "";
		int languageType = 0;
		String phpUrl = "";
		String email = "";
		String uid = "";
		String serverId = "";
		try {
			JSONObject person = new JSONObject(_data);
			if (person.has("gameId")) {
				gameId = person.getString("gameId");
			}
			if (person.has("languageType")) {
				languageType = person.getInt("languageType");
			}
			if (person.has("phpUrl")) {
				phpUrl = person.getString("phpUrl");
			}
			if (person.has("email")) {
				email = person.getString("email");
			}
			if (person.has("serverId")) {
				serverId = person.getString("serverId");
			}
			if (person.has("uid")) {
				uid = person.getString("uid");
			}
		} catch (JSONException e) {
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}
		// Only the URL is required here; an empty email or uid still goes to the server.
		if (phpUrl.isEmpty()) {
			_committer.commitFail(null);
			return;
		}
		String postData = makeRealData(gameId, languageType, email, uid,
				serverId);
		CKLogMgr.getInstance()
				.log("开始Post 绑定邮箱 url:", phpUrl, " postData:",
						postData);
		// The post finishes later through this callback, while _process returns at once; the
		// committer is answered only from onSuc or onFaile.
		CKHttpPostMgr.getInstance().postDataByAJ(phpUrl, postData,
				new _ICKHttpPostCallBack() {
					@Override
					public void onSuc(String _jsonString) {
						CKLogMgr.getInstance().log("post 数据成功");
						_committer.commitSuc(_jsonString);
					}

					@Override
					public void onFaile(int _code) {
						CKLogMgr.getInstance().log("post 数据失败");
						// The failure code is not passed on, and Unity receives a null failure.
						_committer.commitFail(null);
					}
				});
	}

	/**
	 * 获取真正的数据
	 * 
	 * @param _gameId
	 * @param _languageType
	 * @param _email
	 * @param _uid
	 * @param _serverId
	 * @return
	 */
	private String makeRealData(String _gameId, int _languageType,
			String _email, String _uid, String _serverId) {
		// Keys are renamed for the server: gameId becomes gameid, languageType becomes lang, and
		// action is always 1. For example, {"gameId":"g1","languageType":2} yields gameid g1, lang
		// 2, action 1, and empty email, uid and serverId.
		JSONObject person = new JSONObject();
		try {
			person.put("gameid", _gameId);
			person.put("lang", _languageType);
			person.put("email", _email);
			person.put("action", 1);
			person.put("uid", _uid);
			person.put("serverId", _serverId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return person.toString();
	}
}
