/*
 * Answers a Unity request for the display price of one SDK product. It reads sdkGoodsId from the
 * JSON payload and asks the pay manager synchronously. It then commits either the price, wrapped
 * as an sdkShowPrice field, or a failure.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.pay.SDKPayMgr;

import org.json.JSONException;
import org.json.JSONObject;

//Unity调用SDK ID:003 获取SDK显示价格 ID:005
public class UnityToSDK_003_005_ReqSDKShowPrice implements CKUnityCallBackInterface
{
	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data)
	{
		if(_data == null || _committer == null) return;
		CKLogMgr.getInstance().log("unity调用SDK 获取SDK显示价格");
		
		// If the payload cannot be parsed or has no sdkGoodsId, the lookup still runs, with this
		// empty id, instead of failing early.
		String sdkGoodsId = "";
		try {
			JSONObject person = new JSONObject(_data);
			if(person.has("sdkGoodsId"))	sdkGoodsId =  person.getString("sdkGoodsId");
		} catch (JSONException e) {
			e.printStackTrace();
			CKLogMgr.getInstance().logError("Unity调用SDK 获取SDK显示价格，SDK解析Unity数据异常 e：", e.toString(), " data:", _data);
		}
		
		//不需要异步获取，直接返回数据
		String sdkShowPrice = SDKPayMgr.getInstance().getSDKShowPrice(sdkGoodsId);
		// A null or empty price counts as unavailable and is reported as a failure with null data.
		if(sdkShowPrice == null || sdkShowPrice.isEmpty())
		{
			_committer.commitFail(null);
		}else
		{
			_committer.commitSuc(makeRealData(sdkShowPrice));
		}
	}

	private String  makeRealData(String _sdkShowPrice)
	{
		JSONObject person = new JSONObject();
		try {
			person.put("sdkShowPrice", _sdkShowPrice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return person.toString();
	}
}
