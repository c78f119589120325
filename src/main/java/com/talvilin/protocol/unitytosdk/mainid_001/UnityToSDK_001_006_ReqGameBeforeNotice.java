/*
 * Forwards a Unity request for the pre-game notice. Optional fields in _data override built-in
 * defaults and are posted as form parameters to the given url. The response text is committed back
 * wrapped under gameBeforeNotice. A parse error, an empty url or a failure from the HTTP callback
 * commits a fail with null.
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
 * @描述：Unity调用SDK 下载PHP游戏前公告
 */
public class UnityToSDK_001_006_ReqGameBeforeNotice implements CKUnityCallBackInterface {

    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        CKLogMgr.getInstance().log("Unity调用SDK 下载PHP游戏前公告 _data:", _data);
        this._process(_committer, _data);
    }

    private void _process(final CKUnityCommitter _committer, String _data) {
        String url = "";
        // These defaults are sent whenever the matching key is missing; for example {"url":"u"}
        // alone posts type=501, gameid=5, platform=38, lang=1.
        int type = 501;
        int gameId = 5;
        int platformId = 38;
        int languageType = 1;
        try {
            JSONObject json = new JSONObject(_data);
            if (json.has("url")) url = json.getString("url");
            // getInt throws JSONException when a value can't be read as a number, which lands in
            // the catch and fails the whole request.
            if (json.has("type")) type = json.getInt("type");
            if (json.has("gameId")) gameId = json.getInt("gameId");
            if (json.has("platformId")) platformId = json.getInt("platformId");
            if (json.has("languageType")) languageType = json.getInt("languageType");
        } catch (JSONException e) {
            _committer.commitFail(null);
            e.printStackTrace();
            return;
        }
        if (url.isEmpty()) {
            _committer.commitFail(null);
            return;
        }
        //获取网络配置信息
        Map<String, String> params = new HashMap<>();
        // The posted keys differ from the incoming ones (gameId becomes gameid, platformId becomes
        // platform, languageType becomes lang), so both sides must be kept in step when renaming.
        params.put("type", String.valueOf(type));
        params.put("gameid", String.valueOf(gameId));
        params.put("platform", String.valueOf(platformId));
        params.put("lang", String.valueOf(languageType));
        CKHttpPostMgr.getInstance().postDataByData(url, params, new _ICKHttpPostCallBack() {
            @Override
            public void onSuc(String _jsonString) {
                _committer.commitSuc(makeRealData(_jsonString));
            }

            @Override
            public void onFaile(int _code) {
                _committer.commitFail(null);
            }
        });
    }

    public String makeRealData(String _config) {
        JSONObject json = new JSONObject();
        try {
            json.put("gameBeforeNotice", _config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回Unity配置：" + json.toString());
        return json.toString();
    }
}
