package com.ck.lib.php.access.rechargeorderid;

import com.ck.lib.php.access.CKPHPRechargeOrderIdPostData;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.httppost.CKHttpPostMgr;
import com.ck.lib.tool.httppost._ICKHttpPostCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向PHP请求游戏订单号：
 * posts the order's fields to the recharge sign url, signed with the recharge sign key, and hands
 * back the order id (and the SDK value, when the server sends one) from the JSON reply.
 */
public class CKPHPAccessByRechargeOrderId
{
	private static CKPHPAccessByRechargeOrderId _m_instance = new CKPHPAccessByRechargeOrderId();

	public static CKPHPAccessByRechargeOrderId getInstance()
	{
		if(_m_instance == null)
		{
			_m_instance = new CKPHPAccessByRechargeOrderId();
		}
		return _m_instance;
	}

	/**
	 * 获取游戏订单号
	 * @param _sdkId the SDK's id, sent as "sdkId" (callers pass "")
	 * @param _sdkExtendData SDK extension parameters, sent as "sdkExtendData" when not null
	 * @param _postData the order's fields
	 * @param _callBack onSuc(orderId, sdkValue or null) for a 2xx reply with an order id, else onFail()
	 */
	public void getRechargeOrderId(String _sdkId, CKRechargeOrderIdSDKExtendData _sdkExtendData,
			CKPHPRechargeOrderIdPostData _postData, final _ICKPHPAccessByRechargeOrderIdCallBack _callBack)
	{
		if(_callBack == null)
		{
			CKLogMgr.getInstance().logError("CKPHPAccessByRechargeOrderId getRechargeOrderId 失败 _callBack == null");
			return;
		}
		if(_postData == null)
		{
			CKLogMgr.getInstance().logError("CKPHPAccessByRechargeOrderId getRechargeOrderId 失败 _postData == null");
			_callBack.onFail();
			return;
		}

		Map<String, String> params = new HashMap<>();
		params.put("sdkId", _sdkId);
		params.put("adfrom1", _postData.getAdfrom1());
		params.put("adfrom2", _postData.getAdfrom2());
		params.put("gameId", _postData.getGameId());
		params.put("carrier", _postData.getCarrier());
		params.put("platformId", _postData.getPlatformId());
		params.put("rechargeCallBackUrl", _postData.getRechargeCallBackUrl());
		params.put("accountId", _postData.getAccountId());
		params.put("playerId", _postData.getPlayerId());
		params.put("money", _postData.getMoney());
		params.put("currency", _postData.getCurrency());
		params.put("serverId", _postData.getServerId());
		params.put("num", _postData.getNum());
		params.put("gameProductId", _postData.getGameProductId());
		params.put("gameProductName", _postData.getGameProductName());
		params.put("sdkProductId", _postData.getSDKProductID());
		params.put("gameExtInfo", _postData.getGameExtInfo());
		String sdkExtendData = _sdkExtendData == null ? null : _sdkExtendData.getSDKExtendData();
		if(sdkExtendData != null)
		{
			params.put("sdkExtendData", sdkExtendData);
		}
		params.put("sign", CKHttpPostMgr.getInstance().makeSign(params, _postData.getRechargeSignKey()));
		CKLogMgr.getInstance().log("请求PHP游戏订单号 gameProductId:", params.get("gameProductId"), " sdkProductId:", params.get("sdkProductId"));

		CKHttpPostMgr.getInstance().postDataByData(_postData.getRechargeSignUrl(), params, new _ICKHttpPostCallBack()
		{
			@Override
			public void onSuc(String _jsonString)
			{
				String orderId;
				String sdkValue;
				try
				{
					JSONObject reply = new JSONObject(_jsonString);
					orderId = reply.getString("orderId");
					sdkValue = reply.isNull("sdkValue") ? null : reply.getString("sdkValue");
				}
				catch (JSONException e)
				{
					CKLogMgr.getInstance().logError("请求PHP游戏订单号 回复无法解析 e:", e.toString());
					_callBack.onFail();
					return;
				}
				if(orderId.isEmpty())
				{
					CKLogMgr.getInstance().logError("请求PHP游戏订单号 回复中订单号为空");
					_callBack.onFail();
					return;
				}
				_callBack.onSuc(orderId, sdkValue);
			}

			@Override
			public void onFaile(int _code)
			{
				CKLogMgr.getInstance().log("请求PHP游戏订单号失败 code:" + _code);
				_callBack.onFail();
			}
		});
	}
}
