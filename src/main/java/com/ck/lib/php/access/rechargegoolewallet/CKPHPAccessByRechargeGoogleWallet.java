package com.ck.lib.php.access.rechargegoolewallet;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.httppost.CKHttpPostMgr;
import com.ck.lib.tool.httppost._ICKHttpPostCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将Google支付结果发给PHP验证到账：
 * posts the purchase JSON, its signature and the game order id to the recharge callback url.
 * On a 2xx reply the purchase token, product id and signature are taken from the reply, or else
 * from the purchase JSON and the given signature.
 */
public class CKPHPAccessByRechargeGoogleWallet
{
	private static CKPHPAccessByRechargeGoogleWallet _m_instance = new CKPHPAccessByRechargeGoogleWallet();

	public static CKPHPAccessByRechargeGoogleWallet getInstance()
	{
		if(_m_instance == null)
		{
			_m_instance = new CKPHPAccessByRechargeGoogleWallet();
		}
		return _m_instance;
	}

	public void sendGoogleWalletPayMsg(final String _purchaseData, final String _signature, String _gameOrderID,
			String _rechargeCallBackUrl, final _ICKPHPAccessByRechargeGoogleWallet _callBack)
	{
		if(_callBack == null)
		{
			CKLogMgr.getInstance().logError("CKPHPAccessByRechargeGoogleWallet sendGoogleWalletPayMsg 失败 _callBack == null");
			return;
		}

		Map<String, String> params = new HashMap<>();
		params.put("purchaseData", _purchaseData);
		params.put("signature", _signature);
		params.put("gameOrderID", _gameOrderID);
		CKLogMgr.getInstance().log("发送Google支付验证给PHP gameOrderID:", _gameOrderID);

		CKHttpPostMgr.getInstance().postDataByData(_rechargeCallBackUrl, params, new _ICKHttpPostCallBack()
		{
			@Override
			public void onSuc(String _jsonString)
			{
				CKLogMgr.getInstance().log("PHP验证Google支付成功 ", _jsonString);
				JSONObject reply = _toJson(_jsonString);
				JSONObject purchase = _toJson(_purchaseData);
				String purchaseToken = _pick(reply, "purchaseToken", _pick(purchase, "purchaseToken", null));
				String productId = _pick(reply, "productId", _pick(purchase, "productId", null));
				String signature = _pick(reply, "signature", _signature);
				_callBack.onSuc(purchaseToken, productId, signature);
			}

			@Override
			public void onFaile(int _code)
			{
				CKLogMgr.getInstance().log("PHP验证Google支付失败 code:" + _code);
				_callBack.onFail();
			}
		});
	}

	// a null or unreadable text gives an empty object
	private JSONObject _toJson(String _text)
	{
		if(_text != null)
		{
			try
			{
				return new JSONObject(_text);
			}
			catch (JSONException e)
			{
				CKLogMgr.getInstance().log("CKPHPAccessByRechargeGoogleWallet 无法解析JSON:", _text);
			}
		}
		return new JSONObject();
	}

	// the key's text, or the fallback when it is missing or empty
	private String _pick(JSONObject _json, String _key, String _fallback)
	{
		String value = _json.optString(_key, "");
		return value.isEmpty() ? _fallback : value;
	}
}
