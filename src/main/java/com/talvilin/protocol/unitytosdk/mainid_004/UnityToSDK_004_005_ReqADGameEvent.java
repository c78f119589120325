/*
 * Reports a game tracking event from Unity to the ad manager. It reads an event index and player
 * and server fields from the JSON payload, with each absent key left at its default. It maps the
 * index by ordinal to an EWCGameEventIndex constant and passes that, with the fields wrapped in
 * SDKADGameData, to processGameEvent. Parse errors and out-of-range indexes commit a failure.
 * Otherwise success is committed with an empty string.
 */
package com.talvilin.protocol.unitytosdk.mainid_004;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.ad.EWCGameEventIndex;
import com.sdk.ad.SDKADGameData;
import com.sdk.ad.SDKADMgr;

import org.json.JSONException;
import org.json.JSONObject;

//Unity调用SDK ID:004  ID:005  游戏事件相关埋点
public class UnityToSDK_004_005_ReqADGameEvent implements CKUnityCallBackInterface
{

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data)
	{
		CKLogMgr.getInstance().log("unity调用SDK 游戏事件相关埋点 data=", _data);
		_process(_committer, _data);
	}
	
	private void _process(CKUnityCommitter _committer, String _data)
	{
		// A missing eventIndex stays 0, which selects the first EWCGameEventIndex constant.
		int __eventIndex = 0;
		String __accountId = "";
		String __serverId = "";
		String __serverName = "";
		String __playerId = "";
		String __playerName = "";
		String __playerLevel = "";
		String __partName = "";
		String __vipLevel = "";
		String __gem = "";
		String __silver = "";
		String __createRoleTime = "";
		
		// Malformed JSON, or an eventIndex that cannot be read as an int, commits a failure with
		// null data before any event is sent.
		try {
			JSONObject person = new JSONObject(_data);
			if(person.has("eventIndex")) __eventIndex = person.getInt("eventIndex");
			if(person.has("accountId")) __accountId = person.getString("accountId");
			if(person.has("serverId")) __serverId = person.getString("serverId");
			if(person.has("serverName")) __serverName = person.getString("serverName");
			if(person.has("playerId")) __playerId = person.getString("playerId");
			if(person.has("playerName")) __playerName = person.getString("playerName");
			if(person.has("playerLevel")) __playerLevel = person.getString("playerLevel");
			if(person.has("partName")) __partName = person.getString("partName");
			if(person.has("vipLevel")) __vipLevel = person.getString("vipLevel");
			if(person.has("gem")) __gem = person.getString("gem");
			if(person.has("silver")) __silver =  person.getString("silver");
			if(person.has("createRoleTime")) __createRoleTime = person.getString("createRoleTime");
		} catch (JSONException e) {
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}
		
		// The index is an ordinal, so Unity and the enum must list events in the same order. For
		// example, with 5 constants, 0 to 4 pass while 5 and -1 fail.
		if(__eventIndex < 0 || EWCGameEventIndex.values().length <= __eventIndex)
		{
			CKLogMgr.getInstance().logError("SDK埋点失败原因 EWCGTalvilinPHPEventIndex 埋点枚举没有跟Unity同步 eventIndex=", __eventIndex + "");
			// This failure carries an empty string, whereas a parse failure carries null.
			_committer.commitFail("");
			return;
		}
		EWCGameEventIndex __gameEventIndexType = EWCGameEventIndex.values()[__eventIndex];
		SDKADGameData __gameData = new SDKADGameData(__accountId,  __serverId,  __serverName,  __playerId,  __playerName,  __playerLevel,
													 __partName,  __vipLevel,  __gem,  __silver,  __createRoleTime);
		SDKADMgr.getInstance().processGameEvent(__gameEventIndexType, __gameData);
		// Success is committed only after processGameEvent returns.
		_committer.commitSuc("");
	}
}
