/*
 * Starts an SDK purchase requested by Unity. The JSON payload is parsed into an SDKPayGameData and
 * passed to SDKPayMgr.pay with the TalvilinActivity instance. The SDK's outcome is relayed to
 * Unity through the committer. A parse error yields null, which is committed as failure before any
 * payment call. Otherwise the reply comes later from the pay callback. Success and failure replies
 * both carry no data, so Unity learns only the outcome.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.sdk.pay.SDKPayGameData;
import com.sdk.pay.SDKPayMgr;
import com.sdk.pay._ISDKPayCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe:Unity调用SDK购买商品
 */
public class UnityToSDK_003_002_ReqBuyGoods implements CKUnityCallBackInterface
{
    /**
     * If the payload or the committer is null, the method returns silently and Unity receives no
     * reply.
     */
    @Override
    public void onCallBack(final CKUnityCommitter _committer,final String _data)
    {
        if (_data == null)
        {
            return;
        }
        if (_committer == null)
        {
            return;
        }
        CKLogMgr.getInstance().log("Unity调用SDK购买商品");
        _process(_committer,_data);
    }

    private void _process(final CKUnityCommitter _committer,final String _data)
    {
        if (_data == null)
        {
            return;
        }
        if (_committer == null)
        {
            return;
        }
        CKLogMgr.getInstance().log("解析Unity回调的数据");
        final SDKPayGameData payGameData = _analysisData(_data);
        // A null result here means _analysisData hit a JSONException while parsing.
        if(payGameData == null)
        {
            CKLogMgr.getInstance().log("封装请求SDK支付失败 原因：payGameData==null");
            _committer.commitFail(null);
        }
        else
        {
            // The payment runs asynchronously. This method returns before either callback fires,
            // and each callback commits once through the captured committer.
            SDKPayMgr.getInstance().pay(TalvilinActivity.getInstance(), payGameData,new _ISDKPayCallBack()
            {
                @Override
                public void onSuc(final String _result)
                {
                    // The SDK's result string is dropped, and Unity receives a success with no
                    // data.
                    _committer.commitSuc(null);
                }

                @Override
                public void onFail(final String _result)
                {
                    // The failure text from the SDK is not forwarded either, so Unity sees only
                    // that the purchase failed.
                    _committer.commitFail(null);
                }
            });
        }
    }

    /**
     * Order and product fields that are missing stay null. Only the routing fields carrier,
     * channal, adfrom1 and adfrom2 default to empty strings, and gameID and platformID default to
     * 0. Any JSON error discards everything read so far and returns null.
     */
    private SDKPayGameData _analysisData(final String _data)
    {
        // SDK解析Unity数据
        String _gameOrderId = null;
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
        String _money = null;
        String _currency = null;
        String _sdkProductId = null;
        String _gameProductId = null;
        String _gameProductName = null;
        String _rechargeCallBackUrl = null;
        String _sdkValue = null;

        // These routing defaults differ from the order fields above: empty strings and 0 rather
        // than null.
        int platformID = 0;
        int gameID = 0;
        String carrier = "";
        String channal = "";
        String adfrom1 = "";
        String adfrom2 = "";
        String rsaprivateKey = "";
        String rechargeSignUrl = null;
        String rechargeSignKey = null;

        try
        {
            // A JSONException at any key, for example a non-numeric gameID, fails the request
            // before any payment starts.
            final JSONObject person = new JSONObject(_data);
            // Every key is optional, so an empty object {} parses successfully into data with all
            // order fields null.
            if(person.has("gameOrderId"))
            {
                _gameOrderId = person.getString("gameOrderId");
            }
            if(person.has("gameAccountId"))
            {
                _gameAccountId = person.getString("gameAccountId");
            }
            if(person.has("gamePlayerId"))
            {
                _gamePlayerId = person.getString("gamePlayerId");
            }
            if(person.has("gamePlayerName"))
            {
                _gamePlayerName = person.getString("gamePlayerName");
            }
            if(person.has("gamePlayerLevel"))
            {
                _gamePlayerLevel = person.getString("gamePlayerLevel");
            }
            if(person.has("gameServerId"))
            {
                _gameServerId = person.getString("gameServerId");
            }
            if(person.has("gameServerName"))
            {
                _gameServerName = person.getString("gameServerName");
            }
            if(person.has("gamePartName"))
            {
                _gamePartName = person.getString("gamePartName");
            }
            if(person.has("gameVipLevel"))
            {
                _gameVipLevel = person.getString("gameVipLevel");
            }
            if(person.has("gameGemNum"))
            {
                _gameGemNum = person.getString("gameGemNum");
            }
            if(person.has("gameSilverNum"))
            {
                _gameSilverNum = person.getString("gameSilverNum");
            }
            if(person.has("money"))
            {
                _money = person.getString("money");
            }
            if(person.has("currency"))
            {
                _currency = person.getString("currency");
            }
            if(person.has("sdkProductId"))
            {
                _sdkProductId = person.getString("sdkProductId");
            }
            if(person.has("gameProductId"))
            {
                _gameProductId = person.getString("gameProductId");
            }
            if(person.has("gameProductName"))
            {
                _gameProductName = person.getString("gameProductName");
            }
            if(person.has("sdkValue"))
            {
                _sdkValue = person.getString("sdkValue");
            }
            if(person.has("rechargeCallBackUrl"))
            {
                _rechargeCallBackUrl = person.getString("rechargeCallBackUrl");
            }
            // gameID and platformID are read as ints; every other key is read as a string.
            if(person.has("gameID"))
            {
                gameID = person.getInt("gameID");
            }
            if(person.has("platformID"))
            {
                platformID = person.getInt("platformID");
            }
            if(person.has("carrier"))
            {
                carrier = person.getString("carrier");
            }
            if(person.has("channal"))
            {
                channal = person.getString("channal");
            }
            if(person.has("adfrom1"))
            {
                adfrom1 = person.getString("adfrom1");
            }
            if(person.has("adfrom2"))
            {
                adfrom2 = person.getString("adfrom2");
            }
            if(person.has("rechargeSignUrl"))
            {
                rechargeSignUrl = person.getString("rechargeSignUrl");
            }
            if(person.has("rechargeSignKey"))
            {
                rechargeSignKey = person.getString("rechargeSignKey");
            }
        }
        catch (final JSONException e)
        {
            e.printStackTrace();
            CKLogMgr.getInstance().logError("SDK解析Unity数据异常 e：", e.toString());
            // Returning null is what makes _process commit failure instead of calling pay.
            return null;
        }
        // The argument order must match the SDKPayGameData constructor. Note that _sdkValue is
        // passed before _rechargeCallBackUrl, the opposite of the order in which they were read.
        return  new SDKPayGameData(_gameOrderId, _gameAccountId, _gamePlayerId, _gamePlayerName, _gamePlayerLevel, _gameServerId, _gameServerName, _gamePartName, _gameVipLevel, _gameGemNum, _gameSilverNum, _money, _currency, _sdkProductId, _gameProductId, _gameProductName, _sdkValue, _rechargeCallBackUrl, platformID, gameID, carrier, channal, adfrom1, adfrom2, rsaprivateKey, rechargeSignUrl, rechargeSignKey);
    }
}
