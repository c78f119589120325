/*
 * Answers a Unity query about whether the pay manager can supply SDK display prices, committing
 * success with a JSON object whose isHaveSDKShowPrice field is 1 or 0.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.pay.SDKPayMgr;

import org.json.JSONException;
import org.json.JSONObject;

//Unity调用SDK ID:003 获取是否可以根据SDK商品ID获取显示价格  ID:004 
public class UnityToSDK_003_004_ReqIsHaveSDKShowPrice implements CKUnityCallBackInterface
{
	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data)
	{
		// If the payload or the committer is null, the call returns without committing, so Unity
		// gets no reply; otherwise the payload's content is not read.
		if(_data == null || _committer == null) return;
		CKLogMgr.getInstance().log("unity调用SDK 获取是否可以根据SDK商品ID获取显示价格");
		
		_committer.commitSuc(makeRealData());
	}
	
	private String  makeRealData()
	{
		JSONObject person = new JSONObject();
		try {
			person.put("isHaveSDKShowPrice", SDKPayMgr.getInstance().isHaveSDKShowPrice() ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return person.toString();
	}
}
