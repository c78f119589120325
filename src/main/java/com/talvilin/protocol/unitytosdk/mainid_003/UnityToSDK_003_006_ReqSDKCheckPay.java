/*
 * Starts an SDK payment for Unity. It parses the JSON payload into an SDKPayGameData and hands
 * that to the pay manager's checkPay along with the current activity. A parse failure yields no
 * SDKPayGameData and commits a failure. Otherwise success is committed with null data as soon as
 * checkPay returns, so Unity's reply carries nothing from checkPay itself. Absent keys keep their
 * defaults rather than failing: null for most strings, 0 for the two ids, and empty strings for
 * the channel and ad fields.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.sdk.pay.SDKPayGameData;
import com.sdk.pay.SDKPayMgr;

import org.json.JSONException;
import org.json.JSONObject;

//Unity调用SDK ID:003 调用SDK请求订单接口  ID:006
public class UnityToSDK_003_006_ReqSDKCheckPay implements CKUnityCallBackInterface
{
	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data)
	{
		if(_data == null || _committer == null) return;
		CKLogMgr.getInstance().log("Unity调用SDK购买商品");
		_process(_committer, _data);
	}
	
	private void _process(CKUnityCommitter _committer, String _data)
	{
		// Repeats the null check from onCallBack, so _process also stays silent when it is reached
		// with null arguments.
		if(_data == null || _committer == null) return;
		CKLogMgr.getInstance().log("解析Unity回调的数据");
		SDKPayGameData payGameData = _analysisData(_data);
		if(payGameData == null)
		{
			CKLogMgr.getInstance().log("封装请求SDK支付失败 原因：payGameData==null");
			_committer.commitFail(null);
		}else
		{
			// TalvilinActivity.getInstance() supplies the activity the pay manager works against,
			// and this call runs before the reply to Unity is committed.
			SDKPayMgr.getInstance().checkPay(TalvilinActivity.getInstance(),payGameData);
			_committer.commitSuc(null);
		}
	}
	
	
	
	//解析data数据包包，返回支付SDKPayGameData
	private SDKPayGameData _analysisData(String _data)
	{
		// Each field stays null unless its key is present. If parsing throws, no SDKPayGameData is
		// built and the request fails.
		String _gameOrderId = null;
		/////SDK参数↓
		String _gameAccountId = null;
		String _gamePlayerId = null;
		String _gamePlayerName = null;
		String _gamePlayerLevel = null;
		String _gameServerId = null;
		String _gameServerName = null;
		String _gamePartName = null;
		String _gameVipLevel = null;
		String _gameGemNum = null;
		String _gameSilverNum = null;
		
		String _money = null;                         //支付所需的金额
		String _currency = null;                     //货币
		String _sdkProductId = null;		//在SDK里配置的商品Id
		String _gameProductId = null;
		String _gameProductName = null;
		String _rechargeCallBackUrl = null;//服务器回调地址
		String _sdkValue = null;			//SDK购买商品价值
	    // Unlike the null-defaulting strings above, these fall back to 0 or to an empty string
	    // when their key is absent.
	    int platformID = 0;
	    int gameID = 0;
	    String carrier = "";
	    String channal = "";
	    String adfrom1 = "";
	    String adfrom2 = "";
	    // No key is read into rsaprivateKey, so every SDKPayGameData built here gets this empty
	    // string.
	    String rsaprivateKey = "";
	    // rechargeSignUrl and rechargeSignKey default to null, like the game fields, not to empty
	    // strings.
	    String rechargeSignUrl = null;
	    String rechargeSignKey = null;
		try {
			JSONObject person = new JSONObject(_data);
			if(person.has("gameOrderId"))  		_gameOrderId =  person.getString("gameOrderId");
			if(person.has("gameAccountId"))  _gameAccountId =  person.getString("gameAccountId");
			if(person.has("gamePlayerId"))  _gamePlayerId =  person.getString("gamePlayerId");
			if(person.has("gamePlayerName"))  _gamePlayerName =  person.getString("gamePlayerName");
			if(person.has("gamePlayerLevel"))  _gamePlayerLevel =  person.getString("gamePlayerLevel");
			if(person.has("gameServerId"))  _gameServerId =  person.getString("gameServerId");
			if(person.has("gameServerName"))  _gameServerName =  person.getString("gameServerName");
			
			if(person.has("gamePartName"))  _gamePartName =  person.getString("gamePartName");
			if(person.has("gameVipLevel"))  _gameVipLevel =  person.getString("gameVipLevel");
			if(person.has("gameGemNum"))  _gameGemNum =  person.getString("gameGemNum");
			if(person.has("gameSilverNum"))  _gameSilverNum =  person.getString("gameSilverNum");
			
			if(person.has("money"))  _money =  person.getString("money");
			if(person.has("currency"))  _currency =  person.getString("currency");
			if(person.has("sdkProductId"))  _sdkProductId =  person.getString("sdkProductId");
			if(person.has("gameProductId"))  _gameProductId =  person.getString("gameProductId");
			if(person.has("gameProductName"))  _gameProductName =  person.getString("gameProductName");
			if(person.has("sdkValue"))  _sdkValue =  person.getString("sdkValue");
			if(person.has("rechargeCallBackUrl"))  _rechargeCallBackUrl =  person.getString("rechargeCallBackUrl");
			
			 // A gameID or platformID that cannot be read as an int throws and fails the request.
			 if(person.has("gameID")) gameID = person.getInt("gameID");//游戏id
			 if(person.has("platformID")) platformID = person.getInt("platformID");//平台id
			 if(person.has("carrier")) carrier = person.getString("carrier");//运营商
			 if(person.has("channal")) channal = person.getString("channal");//渠道
			 if(person.has("adfrom1")) adfrom1 = person.getString("adfrom1");//广告一级渠道id
			 if(person.has("adfrom2")) adfrom2 = person.getString("adfrom2");//广告二级渠道id
			 if(person.has("rechargeSignUrl")) rechargeSignUrl = person.getString("rechargeSignUrl");
			 if(person.has("rechargeSignKey")) rechargeSignKey = person.getString("rechargeSignKey");
			
		} catch (JSONException e) {
			e.printStackTrace();
			CKLogMgr.getInstance().logError("SDK解析Unity数据异常 e：", e.toString(), " data:", _data);
			return null;
		}
		// The arguments are passed by position, and most of them are Strings, so swapping two
		// would still compile. Note that sdkValue comes before rechargeCallBackUrl here, and
		// platformID before gameID, even though they are parsed in the opposite order. Keep this
		// order matched to the SDKPayGameData constructor.
		return new SDKPayGameData(_gameOrderId, _gameAccountId, _gamePlayerId, _gamePlayerName, _gamePlayerLevel,
								  _gameServerId, _gameServerName, _gamePartName, _gameVipLevel, _gameGemNum,
								  _gameSilverNum, _money,_currency, _sdkProductId, 
								  _gameProductId,_gameProductName , _sdkValue, 
								  _rechargeCallBackUrl,platformID,gameID,carrier,channal,adfrom1,adfrom2,rsaprivateKey,rechargeSignUrl,rechargeSignKey);
	}
}
