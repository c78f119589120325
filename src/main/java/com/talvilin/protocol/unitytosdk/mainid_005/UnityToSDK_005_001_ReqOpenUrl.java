/*
 * Opens a URL sent from Unity. onCallBack ignores calls that lack data or a committer, then
 * _process reads openUrl from the JSON and hands it to the default URL opener, using the game
 * activity.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.openurl.CKOpenURLMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_005_001_ReqOpenUrl implements CKUnityCallBackInterface{
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        // With no committer there is nowhere to report, so the call returns silently.
        if (null == _data || _committer == null) {
            return;
        }
        _process(_committer, _data);
    }

    private void _process(CKUnityCommitter _committer, String _data) {
        String openUrl = "";
        try {
            JSONObject person = new JSONObject(_data);
            if (person.has("openUrl")) {
                openUrl = person.getString("openUrl");
            }
        } catch (JSONException e) {
            _committer.commitFail(null);
            e.printStackTrace();
            return;
        }
        // A missing openUrl key leaves the empty default, so it fails here the same way an empty
        // value does.
        if (null == openUrl || openUrl.isEmpty()) {
            _committer.commitFail(null);
            CKLogMgr.getInstance().log("Open Url == null");
            return;
        }
        CKOpenURLMgr.getInstance().openURLByDefault(TalvilinActivity.getInstance(), openUrl);


    }
}
