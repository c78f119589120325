/*
 * Answers a Unity query about whether the pay manager needs a game order ID, committing success
 * with a JSON object whose IsGetGameOrderId field is 1 or 0.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.pay.SDKPayMgr;

import org.json.JSONException;
import org.json.JSONObject;

//Unity调用SDK ID:003 是否需要游戏订单ID  ID:007
public class UnityToSDK_003_007_ReqIsGetGameOrderId implements CKUnityCallBackInterface
{
	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data)
	{
		// A null payload or committer returns without committing, so Unity gets no reply.
		if(_data == null || _committer == null) return;
		CKLogMgr.getInstance().log("unity调用SDK 获取是否可以根据SDK商品ID获取显示价格");
		_committer.commitSuc(makeRealData());
	}
	private String  makeRealData()
	{
		JSONObject person = new JSONObject();
		try {
			person.put("IsGetGameOrderId", SDKPayMgr.getInstance().IsGetGameOrderId() ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return person.toString();
	}
}
