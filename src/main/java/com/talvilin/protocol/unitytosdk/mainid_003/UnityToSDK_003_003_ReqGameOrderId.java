/*
 * Requests a game order id from the SDK on Unity's behalf. The payload is parsed into
 * CKPHPRechargeOrderIdPostData and passed to SDKPayMgr.getGameOrderId. The result is committed to
 * Unity as JSON holding orderId and sdkValue, or as a failure with no data. Unlike the purchase
 * handler, every field here is read as a string and defaults to null, including gameId and
 * platformId. A parse error does not stop the request, because the post data is still built from
 * the keys read before the error.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.php.access.CKPHPRechargeOrderIdPostData;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.pay.SDKPayMgr;
import com.sdk.pay._ISDKPayGameOrderIdCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe:Unity调用SDK游戏订单号
 */
public class UnityToSDK_003_003_ReqGameOrderId implements CKUnityCallBackInterface
{
    /**
     * If the payload or the committer is null, the method returns without committing, so Unity
     * gets no reply.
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
        CKLogMgr.getInstance().log("unity调用获取游戏订单号接口");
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
        final CKPHPRechargeOrderIdPostData rechargePostData = _analysisData(_data);
        if(rechargePostData == null)
        {
            CKLogMgr.getInstance().log("封装请求游戏订单号数据失败");
            _committer.commitFail(null);
        }
        else
        {
            // The request is asynchronous, so the reply to Unity comes later from onSuc or onFail.
            SDKPayMgr.getInstance().getGameOrderId(rechargePostData, new _ISDKPayGameOrderIdCallBack()
            {
                @Override
                public void onSuc(final String _gameOrderId,final String _sdkValue)
                {
                    CKLogMgr.getInstance().log("获取游戏订单号成功",_gameOrderId);
                    // For example, onSuc("A1", null) commits {"orderId":"A1","sdkValue":""},
                    // because makeRealData turns the null into an empty string.
                    _committer.commitSuc(makeRealData(_gameOrderId,_sdkValue));
                }

                @Override
                public void onFail()
                {
                    // onFail carries no details, so Unity receives a failure with no data.
                    _committer.commitFail(null);
                }
            });
        }
    }

    /**
     * Missing keys remain null. The key names here are gameId and platformId, unlike gameID and
     * platformID in the purchase payload, so a payload using the other spelling leaves them null.
     */
    private CKPHPRechargeOrderIdPostData _analysisData(final String _data)
    {
        // SDK解析Unity数据
        String _adfrom1 = null;
        String _adfrom2 = null;
        String _gameId = null;
        String _carrier = null;
        String _platformId = null;
        String _rechargeCallBackUrl = null;
        String _rechargeSignUrl = null;
        String _rechargeSignKey = null;
        String _accountId = null;
        String _playerId = null;
        String _money = null;
        String _currency = null;
        String _serverId = null;
        String _num = null;
        String _gameProductId = null;
        String _gameProductName = null;
        String _sdkProductId = null;
        String _gameExtInfo = null;

        try
        {
            final JSONObject person = new JSONObject(_data);
            // Keys are read one by one in this order, so a JSONException partway through keeps the
            // values read before it and leaves the rest null.
            if(person.has("adfrom1"))
            {
                _adfrom1 = person.getString("adfrom1");
            }
            if(person.has("adfrom2"))
            {
                _adfrom2 = person.getString("adfrom2");
            }
            if(person.has("gameId"))
            {
                _gameId = person.getString("gameId");
            }
            if(person.has("carrier"))
            {
                _carrier = person.getString("carrier");
            }
            if(person.has("platformId"))
            {
                _platformId = person.getString("platformId");
            }
            if(person.has("rechargeCallBackUrl"))
            {
                _rechargeCallBackUrl = person.getString("rechargeCallBackUrl");
            }
            if(person.has("rechargeSignUrl"))
            {
                _rechargeSignUrl = person.getString("rechargeSignUrl");
            }
            if(person.has("rechargeSignKey"))
            {
                _rechargeSignKey = person.getString("rechargeSignKey");
            }
            if(person.has("accountId"))
            {
                _accountId = person.getString("accountId");
            }
            if(person.has("playerId"))
            {
                _playerId = person.getString("playerId");
            }
            if(person.has("money"))
            {
                _money = person.getString("money");
            }
            if(person.has("currency"))
            {
                _currency = person.getString("currency");
            }
            if(person.has("serverId"))
            {
                _serverId = person.getString("serverId");
            }
            if(person.has("num"))
            {
                _num = person.getString("num");
            }
            if(person.has("gameProductId"))
            {
                _gameProductId = person.getString("gameProductId");
            }
            if(person.has("gameProductName"))
            {
                _gameProductName = person.getString("gameProductName");
            }
            if(person.has("sdkProductId"))
            {
                _sdkProductId = person.getString("sdkProductId");
            }
            if(person.has("gameExtInfo"))
            {
                _gameExtInfo = person.getString("gameExtInfo");
            }
        }
        catch (final JSONException e)
        {
            // The error is only logged. The method falls through and still builds post data, so
            // getGameOrderId is called with whatever was parsed.
            e.printStackTrace();
            CKLogMgr.getInstance().logError("SDK解析Unity数据异常 e：", e.toString());
        }
        // The constructor order differs from the reading order: _rechargeCallBackUrl is passed
        // after _sdkProductId, and the sign URL and key come before the account fields.
        return new CKPHPRechargeOrderIdPostData(_adfrom1, _adfrom2, _gameId, _carrier, _platformId, _rechargeSignUrl, _rechargeSignKey, _accountId, _playerId, _money, _currency, _serverId, _num, _gameProductId, _gameProductName, _sdkProductId, _rechargeCallBackUrl, _gameExtInfo);
    }

    /**
     * A null sdkValue is replaced with an empty string because org.json's put with a null value
     * removes the key, so without this step the reply would have no sdkValue key at all.
     */
    private String makeRealData(String _gameOrderId,String _sdkValue)
    {
        if(_sdkValue == null)
        {
            _sdkValue = "";
        }
        final JSONObject person = new JSONObject();
        try
        {
            // The same rule applies to the order id: if _gameOrderId is null, the orderId key is
            // absent from the reply.
            person.put("orderId",_gameOrderId);
            person.put("sdkValue",_sdkValue);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return person.toString();
    }
}
