/*
 * Deletes a file or directory path on Unity's request. _process reads filePath and callbackId,
 * deletes only when CKFileMgr reports the path exists, and commits success with makeRealData.
 * Every failure commits null, so callbackId is returned only on success.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.file.CKFileMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：Unity调用SDK 请求删除文件
 */
public class UnityToSDK_001_008_ReqDeleteFile implements CKUnityCallBackInterface {


    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        CKLogMgr.getInstance().log("Unity调用SDK 请求删除文件 _data:", _data);
        this._process(_committer, _data);
    }


    private void _process(final CKUnityCommitter _committer, String _data) {
        int _callbackId = 0;
        String _filePath = "";

        try {
            JSONObject json = new JSONObject(_data);
            if (json.has("filePath")) _filePath = json.getString("filePath");
            if (json.has("callbackId")) _callbackId = json.getInt("callbackId");
        } catch (JSONException e) {
            _committer.commitFail(null);
            e.printStackTrace();
            return;
        }




        // The empty check and the existence check form one if/else chain, so exactly one commit
        // happens per request that gets past parsing.
        if(_filePath.isEmpty()){
            CKLogMgr.getInstance().log("_filePath ==null");

            _committer.commitFail(null);
        }else{
            if (CKFileMgr.getInstance().isExists(_filePath)) {
                // 在存在的情况下那么就删除
                CKLogMgr.getInstance().log("判断要删除的文件存在，则删除成功",_filePath);
                // No check follows the delete; success is committed once the path existed
                // beforehand, whatever deleteFileAndDir did.
                CKFileMgr.getInstance().deleteFileAndDir(_filePath, false);
                _committer.commitSuc(makeRealData(_filePath,_callbackId));
            }else {
                CKLogMgr.getInstance().log("判断要删除的文件不存在，则删除失败",_filePath);
                _committer.commitFail(null);
            }
        }

    }

    /**
     * Example: filePath cache/x with callbackId 7 gives an object holding callbackId 7 and
     * filePath cache/x.
     */
    public String makeRealData( String _filePath, int _callbackId) {
        JSONObject json = new JSONObject();
        try {
            json.put("callbackId", _callbackId);
            json.put("filePath",  _filePath);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回Unity配置："+json.toString());
        return json.toString();
    }
}
