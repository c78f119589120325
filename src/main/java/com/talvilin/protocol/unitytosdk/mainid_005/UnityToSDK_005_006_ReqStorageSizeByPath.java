/*
 * Reports the storage size for a path given by Unity. _process reads path from the JSON and always
 * commits success unless the JSON is unreadable. makeRealData asks the device info manager for
 * that path's size and returns it as {"size":"<number>"}.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_005_006_ReqStorageSizeByPath implements CKUnityCallBackInterface{
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (null == _data || _committer == null) {
            return;
        }
        CKLogMgr.getInstance().log("根据Path获取当前存储空间大小 KB _data", _data);
        _process(_committer,_data);
    }

    private void _process(CKUnityCommitter _committer, String _data) {
        // A missing path key sends the empty string on to the size lookup rather than failing.
        String path="";
        try{
            JSONObject person=new JSONObject(_data);
           if(person.has("path")){
               path=person.getString("path");
           }
        }catch (JSONException e) {
            _committer.commitFail(null);
            e.printStackTrace();
            return;
        }
        _committer.commitSuc(makeRealData(path));
    }


    /**
     *获取真正的数据
     * @param _path
     * @return
     */
    public String makeRealData(String _path){
        JSONObject person = new JSONObject();
        try{
            // The size is appended to an empty string, so it is sent as JSON text, not as a
            // number; for example, 2048 becomes "2048".
            person.put("size",CKDeviceInfoMgr.getInstance().getTargetPathStorageSize(_path)+"");
        }catch (JSONException e){
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回 根据Path获取当前存储空间大小 KB："+person.toString());
        return person.toString();
    }

}
