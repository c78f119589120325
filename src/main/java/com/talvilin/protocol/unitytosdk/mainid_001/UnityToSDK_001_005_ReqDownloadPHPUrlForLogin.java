/*
 * Handles a Unity request to fetch login configuration. It reads phpUrlForLogin, clientVersion and
 * platformType from the JSON in _data, posts clientVersion and gamesystem to that URL through
 * CKHttpPostMgr, and answers Unity through the committer. Three failure paths commit a fail with
 * null: bad JSON, a missing URL or version, and HTTP failure. The HTTP success path wraps the raw
 * response with makeRealData.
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
 * @描述：Unity调用SDK 下载PHP配置
 */
public class UnityToSDK_001_005_ReqDownloadPHPUrlForLogin implements CKUnityCallBackInterface {

    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        // A null data or committer returns without any commit, so Unity gets no reply in that
        // case; the committer check also keeps later commit calls from running on null.
        if (_data == null) {
            return;
        }
        if (_committer == null) {
            return;
        }
        CKLogMgr.getInstance().log("Unity调用SDK 下载PHP配置 _data:", _data);
        this._process(_committer, _data);
    }

    private void _process(final CKUnityCommitter _committer, String _data) {
        String phpConfigUrl = "";
        String clientVersion = "";
        String gameSystem = "";
        try {
            JSONObject json = new JSONObject(_data);
            if (json.has("phpUrlForLogin")) phpConfigUrl = json.getString("phpUrlForLogin");
            if (json.has("clientVersion")) clientVersion = json.getString("clientVersion");
            if (json.has("platformType")) gameSystem = json.getString("platformType");
        } catch (JSONException e) {
            _committer.commitFail(null);
            e.printStackTrace();
            return;
        }
        // platformType may be absent and is then posted as an empty gamesystem, but an empty URL
        // or client version stops the request before any network call.
        if (phpConfigUrl.isEmpty() || clientVersion.isEmpty()) {
            _committer.commitFail(null);
            return;
        }
        //获取网络配置信息
        Map<String, String> params = new HashMap<>();
        params.put("clientVersion", clientVersion);
        params.put("gamesystem", gameSystem);
        // The committer is declared final so this anonymous callback can use it; the reply to
        // Unity comes from onSuc or onFaile, not from _process itself.
        CKHttpPostMgr.getInstance().postDataByData(phpConfigUrl, params, new _ICKHttpPostCallBack() {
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

    /**
     * The response text is stored as a string value, not parsed, so a JSON reply reaches Unity as
     * an escaped string under phpUrlForLoginConfig and must be parsed a second time.
     */
    public String makeRealData(String _phpConfig) {
        JSONObject json = new JSONObject();
        try {
            json.put("phpUrlForLoginConfig", _phpConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回Unity配置："+json.toString());
        return json.toString();
    }
}
