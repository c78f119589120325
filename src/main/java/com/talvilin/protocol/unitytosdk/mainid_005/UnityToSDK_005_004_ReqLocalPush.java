/*
 * Schedules a local notification for Unity. _process reads the push id, title, content, time of
 * day, repeat settings and push flag from the JSON and checks them. Only when the checks pass does
 * it hand the values to the local push manager with the game activity, and then it commits an
 * empty-string success. An unreadable field or a failed check commits a null failure instead, and
 * nothing is scheduled.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.localpush.CKLocalPushMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_005_004_ReqLocalPush implements CKUnityCallBackInterface{

    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (null == _data || _committer == null) {
            return;
        }
        CKLogMgr.getInstance().log("Unity请求本地推送 _data", _data);
        _process(_committer, _data);
    }

    private void _process(CKUnityCommitter _committer, String _data) {
        // The defaults mean a missing pushId, title or content fails the checks below, while
        // missing time fields count as 0 and missing flags as false.
        int pushId = 0;
        String title="";
        String content="";
        int hour = 0;
        int minute = 0;
        int second = 0;
        boolean isRepeat=false;
        long repeatTime=0L;
        boolean isPush=false;
        try {
            JSONObject person = new JSONObject(_data);
            if (person.has("pushId")) {
                pushId = person.getInt("pushId");
            }
            if(person.has("title")){
                title=person.getString("title");
            }
            if(person.has("content")){
                content=person.getString("content");
            }
            if(person.has("hour")){
                hour=person.getInt("hour");
            }
            if (person.has("minute")) {
                minute = person.getInt("minute");
            }
            if (person.has("second")) {
                second = person.getInt("second");
            }
            // Only the value 1 turns a flag on; any other integer, such as 0, 2 or -1, leaves it
            // false.
            if(person.has("isRepeat")){
                if(person.getInt("isRepeat")==1) {
                    isRepeat = true;
                }else {
                    isRepeat = false;
                }
            }
            if(person.has("isPush")){
                if(person.getInt("isPush")==1){
                    isPush=true;
                }else {
                    isPush=false;
                }
            }
            // repeatTime is read as text and converted to a long; text that is not a whole number
            // fails the request.
            if(person.has("repeatTime")){
                repeatTime=Long.parseLong(person.getString("repeatTime"));
            }
        } catch (JSONException | NumberFormatException e) {
            _committer.commitFail(null);
            e.printStackTrace();
            return;
        }
        // The accepted ranges are pushId above 0, hour 0 to 23, minute and second 0 to 59, and a
        // non-empty title and content. For example, hour 24 or minute 60 is rejected, while
        // 23:59:59 passes; repeatTime has no range check.
        if(pushId<=0 || title == null || title.isEmpty() || content == null || content.isEmpty()
                || hour>=24 || hour <= -1 || minute<=-1 || minute >=60 || second <=-1 || second >=60){
            CKLogMgr.getInstance().log("请求本地推送 数据有误，请检查推送数据  _data=",_data);
            _committer.commitFail(null);
        }else {

            CKLocalPushMgr.getInstance().setPushMsg(TalvilinActivity.getInstance(),pushId,title,content,hour,minute,second,isRepeat,repeatTime,isPush);
            _committer.commitSuc("");
        }
    }
}
