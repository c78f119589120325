/*
 * Copies a file out of the app's bundled assets into a target path on Unity's request and reports
 * whether the target exists afterwards. _process parses srcFilePath, targetFilePath and callbackId
 * and calls CKFileMgr.copyFilesForAssets with the activity instance. It then checks the target
 * with isExists. makeRealData builds the reply, which echoes all three values on both success and
 * failure.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.file.CKFileMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：Unity调用SDK 获取StreammingAsset下资源的FileStream
 */
public class UnityToSDK_001_007_ReqReadyStreammingAssetFile implements CKUnityCallBackInterface {


    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        CKLogMgr.getInstance().log("Unity调用SDK 获取StreammingAsset下资源的FileStream _data:", _data);
        this._process(_committer, _data);
    }


    private void _process(final CKUnityCommitter _committer, String _data) {
        // Defaults let the reply be built even when parsing stops early; callbackId falls back to
        // 0.
        int _callbackId = 0;
        String _srcFilePath = "";
        String _targetFilePath = "";

        try {
            JSONObject json = new JSONObject(_data);
            if (json.has("srcFilePath")) _srcFilePath = json.getString("srcFilePath");
            if (json.has("targetFilePath"))
                _targetFilePath = json.getString("targetFilePath");
            if (json.has("callbackId")) _callbackId = json.getInt("callbackId");
        } catch (JSONException e) {
            // The fail reply carries whatever was parsed before the exception, for example both
            // paths if only callbackId was malformed, with the rest still at their defaults.
            _committer.commitFail(makeRealData(_srcFilePath, _targetFilePath, _callbackId));
            e.printStackTrace();
            return;
        }

        if(_srcFilePath.isEmpty() || _targetFilePath.isEmpty()){
            CKLogMgr.getInstance().log("_targetFilePath ==null || _srcFilePath == null commitFail");
            _committer.commitFail(makeRealData(_srcFilePath, _targetFilePath, _callbackId));
            return;
        }

        CKLogMgr.getInstance().log("开始拷贝资源：", _srcFilePath, " 到目标路径下：", _targetFilePath);
        CKFileMgr.getInstance().copyFilesForAssets(TalvilinActivity.getInstance(), _srcFilePath, _targetFilePath);
        CKLogMgr.getInstance().log("拷贝资源完成：" + _srcFilePath, " 到目标路径下：", _targetFilePath);

        // 判断是否拷贝成功
        if (CKFileMgr.getInstance().isExists(_targetFilePath)) {
            CKLogMgr.getInstance().log("判断该文件存在 ", _targetFilePath, " 说明拷贝成功");
            _committer.commitSuc(makeRealData(_srcFilePath, _targetFilePath, _callbackId));
        } else {
            CKLogMgr.getInstance().log("判断该文件不存在 ",_targetFilePath," 说明拷贝失败");
            _committer.commitFail(makeRealData(_srcFilePath, _targetFilePath, _callbackId));
        }
    }

    /**
     * Same three fields as the request, so the caller gets back the callbackId it sent on every
     * outcome.
     */
    public String makeRealData( String _srcFilePath, String _targetFilePath, int _callbackId) {
        JSONObject json = new JSONObject();
        try {
            json.put("callbackId", _callbackId);
            json.put("targetFilePath",  _targetFilePath);
            json.put("srcFilePath",  _srcFilePath);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回Unity配置："+json.toString());
        return json.toString();
    }
}
