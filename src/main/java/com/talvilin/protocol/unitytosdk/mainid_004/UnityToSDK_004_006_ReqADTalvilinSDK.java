/*
 * Handles a Unity tracking request by parsing a JSON payload, checking that phpUrl is non-empty,
 * and mapping eventIndex by ordinal to an EWCGTalvilinPHPEventIndex constant. That constant is
 * passed with the current activity to the ad manager's processTalvilinPHPEvent. Any failed check
 * commits a failure to Unity.
 */
package com.talvilin.protocol.unitytosdk.mainid_004;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.sdk.ad.EWCGTalvilinPHPEventIndex;
import com.sdk.ad.SDKADMgr;

import org.json.JSONException;
import org.json.JSONObject;

//Unity调用SDK ID:004  ID:006  Talvilin SDK相关埋点
public class UnityToSDK_004_006_ReqADTalvilinSDK implements CKUnityCallBackInterface
{
	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data)
	{
		CKLogMgr.getInstance().log("unity调用SDKMechansitPHP相关埋点 data=", _data);
		_process(_committer, _data);
	}
	
	private void _process(CKUnityCommitter _committer, String _data)
	{
		String __serverId = "";
		String __uid = "";
		// A missing eventIndex selects the first EWCGTalvilinPHPEventIndex constant.
		int __eventIndex = 0;
		int __languageType = 0;
		String __phpUrl = "";
		String __platformId = "";
		String __info = "";
		try {
			JSONObject person = new JSONObject(_data);
			if(person.has("serverId")) __serverId = person.getString("serverId");
			if(person.has("uid")) __uid = person.getString("uid");
			if(person.has("eventIndex")) __eventIndex = person.getInt("eventIndex");
			if(person.has("languageType")) __languageType = person.getInt("languageType");
			if(person.has("phpUrl")) __phpUrl = person.getString("phpUrl");
			if(person.has("platformId")) __platformId = person.getString("platformId");
			if(person.has("info")) __info = person.getString("info");
		} catch (JSONException e) {
			// Malformed JSON, or an eventIndex or languageType that cannot be read as an int,
			// fails here with null data.
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}
		
		// An absent or empty phpUrl fails with null data, and this check runs before the index
		// range check.
		if(__phpUrl.isEmpty())
		{
			_committer.commitFail(null);
			return;
		}
		
		// Valid indexes are 0 up to the constant count minus one. A negative or too-large index
		// commits a failure with an empty string.
		if(__eventIndex < 0 || EWCGTalvilinPHPEventIndex.values().length <= __eventIndex)
		{
			CKLogMgr.getInstance().logError("SDK埋点失败原因 EWCGTalvilinPHPEventIndex 埋点枚举没有跟Unity同步 eventIndex=", __eventIndex + "");
			_committer.commitFail("");
			return;
		}
		EWCGTalvilinPHPEventIndex __eventType = EWCGTalvilinPHPEventIndex.values()[__eventIndex];
		
		SDKADMgr.getInstance().processTalvilinPHPEvent(TalvilinActivity.getInstance(), __eventType);
		// Success is committed once processTalvilinPHPEvent returns.
		_committer.commitSuc("");
	}
}
