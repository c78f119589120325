/*
 * Reports one of four device storage figures, chosen by Unity's typeId. _process reads typeId from
 * the JSON and commits success with the JSON that makeRealData builds. makeRealData picks the
 * figure from the device info manager and sends it as text under the key size.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_005_007_ReqStorageSize implements CKUnityCallBackInterface {

    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (null == _data || _committer == null) {
            return;
        }
        CKLogMgr.getInstance().log("获取存储空间大小 KB _data", _data);
        _process(_committer,_data);
    }


    private void _process(CKUnityCommitter _committer, String _data){
        int typeId=0;
        try{
            JSONObject person=new JSONObject(_data);
            if(person.has("typeId")){
                typeId=person.getInt("typeId");
            }
        }catch (JSONException e){
            _committer.commitFail(null);
            e.printStackTrace();
            return;
        }
        // Only unreadable JSON fails; an unknown typeId still succeeds, with size 0.
        _committer.commitSuc(makeRealData(typeId));
    }



    /**
     *获取真正的数据
     * @return
     */
    public String makeRealData(int _typeId){
        JSONObject person = new JSONObject();
        try{
            long size = 0l;
            // 1 is total internal, 2 is available internal, 3 is total external and 4 is available
            // external. Any other id, including the default of 0 when the key is missing, falls to
            // default and reports "0".
            switch (_typeId){
                case 1:
                    size= CKDeviceInfoMgr.getInstance().getTotalInternalStorageSize();
                    break;
                case 2:
                    size= CKDeviceInfoMgr.getInstance().getAvailableInternalStorageSize();
                    break;
                case 3:
                    size= CKDeviceInfoMgr.getInstance().getTotalExternalStorageSize();
                    break;
                case 4:
                    size= CKDeviceInfoMgr.getInstance().getAvailableExternalStorageSize();
                    break;
                default:
                    break;
            }
            // size+"" turns the value into a string, so typeId 2 with 5120 free yields
            // {"size":"5120"}.
            person.put("size",size+"");
        }catch (JSONException e){
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回 根据Path获取当前存储空间大小 KB："+person.toString());
        return person.toString();
    }
}
