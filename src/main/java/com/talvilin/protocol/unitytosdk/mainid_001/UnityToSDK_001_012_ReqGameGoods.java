/*
 * Fetches goods data for the game from a configured URL on Unity's request. Optional fields in
 * _data override defaults and are posted as form parameters through CKHttpPostMgr. The response
 * text is committed back under gameGoodsConfig. Parse errors, an empty url and HTTP failure all
 * commit a fail with null, and the request and both outcomes are logged.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.httppost.CKHttpPostMgr;
import com.ck.lib.tool.httppost._ICKHttpPostCallBack;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述：Unity调用SDK 下载PHP游戏商品数据
 */
public class UnityToSDK_001_012_ReqGameGoods implements CKUnityCallBackInterface {

    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        CKLogMgr.getInstance().log("Unity调用SDK 下载PHP游戏商品数据 _data:", _data);
        this._process(_committer, _data);
    }

    private void _process(final CKUnityCommitter _committer, String _data) {
        String url = "";
        // Defaults apply when a key is missing; {"url":"u"} alone posts type=402, gameid=5,
        // platform=38 and empty channel and systemType.
        int type = 402;
        int gameId = 5;
        int platformId = 38;
        String channel="";//渠道
        String systemType="";//系统
        try {
            JSONObject json = new JSONObject(_data);
            if (json.has("url")) url = json.getString("url");
            if (json.has("type")) type = json.getInt("type");
            if (json.has("gameId")) gameId = json.getInt("gameId");
            if (json.has("platformId")) platformId = json.getInt("platformId");
            if (json.has("channel")) channel = json.getString("channel");
            if (json.has("systemType")) systemType = json.getString("systemType");
        } catch (JSONException e) {
            _committer.commitFail(null);
            e.printStackTrace();
            return;
        }
        // Only url is required, since every other parameter has a default.
        if (url.isEmpty()) {
            _committer.commitFail(null);
            return;
        }
        //获取网络配置信息
        Map<String, String> params = new HashMap<>();
        // gameId and platformId are posted as gameid and platform, while channel and systemType
        // keep their incoming names.
        params.put("type", String.valueOf(type));
        params.put("gameid", String.valueOf(gameId));
        params.put("platform", String.valueOf(platformId));
        params.put("channel", channel);
        params.put("systemType", systemType);
        CKLogMgr.getInstance().log("请求PHP后台配置的商品数据 type："+type, " gameId:"+gameId, " platform:"+platformId, " channel:",channel, " systemType:",systemType, " url:",url);
        CKHttpPostMgr.getInstance().postDataByData(url, params, new _ICKHttpPostCallBack() {
            @Override
            public void onSuc(String _jsonString) {
                CKLogMgr.getInstance().log("下载游戏商品数据成功：",_jsonString);
                _committer.commitSuc(makeRealData(_jsonString));
            }

            @Override
            public void onFaile(int _code) {
                // The failure code is logged but not passed on; Unity only sees a null fail.
                CKLogMgr.getInstance().log("下载游戏商品数据失败："+_code);
                _committer.commitFail(null);
            }
        });
    }

    /**
     * The response is embedded as a string value, so Unity must parse gameGoodsConfig again to
     * reach the goods JSON.
     */
    public String makeRealData(String _config) {
        JSONObject json = new JSONObject();
        try {
            json.put("gameGoodsConfig", _config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回Unity配置："+json.toString());
        return json.toString();
    }
}
