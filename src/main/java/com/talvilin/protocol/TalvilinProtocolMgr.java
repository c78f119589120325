/*
 * Builds the routing table for requests coming from the Unity side. regProtocol hands
 * CKUnityCallBackMgr one newly constructed handler for each pair of main id and sub id, so a later
 * request carrying that pair is sent to that handler. The class keeps no state besides its
 * singleton, and all routing state lives in CKUnityCallBackMgr. Requests sent before regProtocol
 * runs find none of these pairs registered by this class.
 */
package com.talvilin.protocol;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackMgr;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_001_ReqPermessions;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_002_ReqInitSDK;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_003_ReqUpdateSDK;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_004_ReqSDKConfig;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_005_ReqDownloadPHPUrlForLogin;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_006_ReqGameBeforeNotice;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_007_ReqReadyStreammingAssetFile;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_008_ReqDeleteFile;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_009_ReqReadyOBBFile;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_010_ReqExitGame;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_011_ReqSDKIsHaveExitGameTipBox;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_012_ReqGameGoods;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_013_ReqSDKIsShowExitTipBoxForInGame;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_001_ReqAutoLogin;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_002_ReqLogin;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_006_ReqUserCenterAmount;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_007_ReqUserCenterMsgByIndex;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_008_ReqProcessUserCenterByIndex;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_010_ReqIsGuestBind;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_011_ReqBindGuest;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_012_ReqFarcedBindGuest;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_001_ReqIsUsePlatformPayWnd;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_002_ReqBuyGoods;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_003_ReqGameOrderId;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_004_ReqIsHaveSDKShowPrice;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_005_ReqSDKShowPrice;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_006_ReqSDKCheckPay;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_007_ReqIsGetGameOrderId;
import com.talvilin.protocol.unitytosdk.mainid_004.UnityToSDK_004_005_ReqADGameEvent;
import com.talvilin.protocol.unitytosdk.mainid_004.UnityToSDK_004_006_ReqADTalvilinSDK;
import com.talvilin.protocol.unitytosdk.mainid_004.UnityToSDK_004_007_ReqADTalvilinPHP;
import com.talvilin.protocol.unitytosdk.mainid_004.UnityToSDK_004_008_ReqADBindEmail;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_001_ReqOpenUrl;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_002_ReqRestartGame;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_003_ReqPermessions;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_004_ReqLocalPush;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_005_ReqShowMsgCallBack;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_006_ReqStorageSizeByPath;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_007_ReqStorageSize;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_008_ReqClearAllLocalPush;

public class TalvilinProtocolMgr
{
	/**
	 * Created eagerly at class load, so getInstance always returns this same object. Its null
	 * check below never fires, because nothing else assigns the field.
	 */
	private static TalvilinProtocolMgr instance = new TalvilinProtocolMgr();

	public static TalvilinProtocolMgr getInstance()
	{
		if (instance == null)
		{
			instance = new TalvilinProtocolMgr();
		}
		return instance;
	}

	/* 注册SDK相关的协议接口 */
	public void regProtocol()
	{
		// Logged once per call, so calling regProtocol twice shows up as two log entries, and each
		// of those calls builds a full new set of handler objects.
		CKLogMgr.getInstance().log("调用注册SDK协议接口");
		// The first argument is the main id and the second the sub id. Each handler class name
		// repeats the same pair in its digits (001_001 here), which makes the table easy to check
		// against the imports. Main id 1 gathers the startup path, from permissions, init, update
		// and config through file preparation to exit handling, with sub-ids 1 to 13 and no gaps.
		CKUnityCallBackMgr.getInstance().regCallBack(1, 1, new UnityToSDK_001_001_ReqPermessions());
		CKUnityCallBackMgr.getInstance().regCallBack(1, 2, new UnityToSDK_001_002_ReqInitSDK());
		CKUnityCallBackMgr.getInstance().regCallBack(1, 3, new UnityToSDK_001_003_ReqUpdateSDK());
		CKUnityCallBackMgr.getInstance().regCallBack(1, 4, new UnityToSDK_001_004_ReqSDKConfig());
		CKUnityCallBackMgr.getInstance().regCallBack(1, 5, new UnityToSDK_001_005_ReqDownloadPHPUrlForLogin());
		CKUnityCallBackMgr.getInstance().regCallBack(1, 6, new UnityToSDK_001_006_ReqGameBeforeNotice());
		CKUnityCallBackMgr.getInstance().regCallBack(1, 7, new UnityToSDK_001_007_ReqReadyStreammingAssetFile());
		CKUnityCallBackMgr.getInstance().regCallBack(1, 8, new UnityToSDK_001_008_ReqDeleteFile());
		CKUnityCallBackMgr.getInstance().regCallBack(1, 9, new UnityToSDK_001_009_ReqReadyOBBFile());
		CKUnityCallBackMgr.getInstance().regCallBack(1, 10, new UnityToSDK_001_010_ReqExitGame());
		CKUnityCallBackMgr.getInstance().regCallBack(1, 11, new UnityToSDK_001_011_ReqSDKIsHaveExitGameTipBox());
		CKUnityCallBackMgr.getInstance().regCallBack(1, 12, new UnityToSDK_001_012_ReqGameGoods());
		CKUnityCallBackMgr.getInstance().regCallBack(1, 13, new UnityToSDK_001_013_ReqSDKIsShowExitTipBoxForInGame());


		// Main id 2 groups login and account requests. Sub-ids 3, 4, 5 and 9 get no handler in
		// this method, so a request using one of those pairs finds nothing registered here.
		CKUnityCallBackMgr.getInstance().regCallBack(2, 1, new UnityToSDK_002_001_ReqAutoLogin());
		CKUnityCallBackMgr.getInstance().regCallBack(2, 2, new UnityToSDK_002_002_ReqLogin());

		CKUnityCallBackMgr.getInstance().regCallBack(2, 6, new UnityToSDK_002_006_ReqUserCenterAmount());
		CKUnityCallBackMgr.getInstance().regCallBack(2, 7, new UnityToSDK_002_007_ReqUserCenterMsgByIndex());
		CKUnityCallBackMgr.getInstance().regCallBack(2, 8, new UnityToSDK_002_008_ReqProcessUserCenterByIndex());
		CKUnityCallBackMgr.getInstance().regCallBack(2, 10, new UnityToSDK_002_010_ReqIsGuestBind());
		CKUnityCallBackMgr.getInstance().regCallBack(2, 11, new UnityToSDK_002_011_ReqBindGuest());
		CKUnityCallBackMgr.getInstance().regCallBack(2, 12, new UnityToSDK_002_012_ReqFarcedBindGuest());

		// Main id 3 holds the payment requests, with sub-ids 1 through 7 and no gaps. The blank
		// lines between them only separate them visually and carry no meaning for the routing.
		CKUnityCallBackMgr.getInstance().regCallBack(3, 1, new UnityToSDK_003_001_ReqIsUsePlatformPayWnd());
		CKUnityCallBackMgr.getInstance().regCallBack(3, 2, new UnityToSDK_003_002_ReqBuyGoods());
		CKUnityCallBackMgr.getInstance().regCallBack(3, 3, new UnityToSDK_003_003_ReqGameOrderId());

		CKUnityCallBackMgr.getInstance().regCallBack(3, 4, new UnityToSDK_003_004_ReqIsHaveSDKShowPrice());
		CKUnityCallBackMgr.getInstance().regCallBack(3, 5, new UnityToSDK_003_005_ReqSDKShowPrice());

		CKUnityCallBackMgr.getInstance().regCallBack(3, 6, new UnityToSDK_003_006_ReqSDKCheckPay());

		CKUnityCallBackMgr.getInstance().regCallBack(3, 7, new UnityToSDK_003_007_ReqIsGetGameOrderId());

		// Main id 4 starts at sub-id 5, and sub-ids 1 to 4 get no handler here.
		CKUnityCallBackMgr.getInstance().regCallBack(4, 5, new UnityToSDK_004_005_ReqADGameEvent());
		CKUnityCallBackMgr.getInstance().regCallBack(4, 6, new UnityToSDK_004_006_ReqADTalvilinSDK());
		CKUnityCallBackMgr.getInstance().regCallBack(4, 7, new UnityToSDK_004_007_ReqADTalvilinPHP());
		CKUnityCallBackMgr.getInstance().regCallBack(4, 8, new UnityToSDK_004_008_ReqADBindEmail());

		// Main id 5 holds general app and device utilities, with sub-ids 1 to 8 in a row. Both (1,
		// 1) and (5, 3) take permission-request handlers, but they are different classes under
		// different keys, so a change to one leaves the other as it is.
		CKUnityCallBackMgr.getInstance().regCallBack(5, 1, new UnityToSDK_005_001_ReqOpenUrl());
		CKUnityCallBackMgr.getInstance().regCallBack(5, 2, new UnityToSDK_005_002_ReqRestartGame());
		CKUnityCallBackMgr.getInstance().regCallBack(5, 3, new UnityToSDK_005_003_ReqPermessions());
		
		CKUnityCallBackMgr.getInstance().regCallBack(5, 4, new UnityToSDK_005_004_ReqLocalPush());
		CKUnityCallBackMgr.getInstance().regCallBack(5, 5, new UnityToSDK_005_005_ReqShowMsgCallBack());
		CKUnityCallBackMgr.getInstance().regCallBack(5, 6, new UnityToSDK_005_006_ReqStorageSizeByPath());
		CKUnityCallBackMgr.getInstance().regCallBack(5, 7, new UnityToSDK_005_007_ReqStorageSize());
		// This is the last registration. A new request type needs a matching import plus one
		// regCallBack line with its own pair, and whether reusing a pair replaces the earlier
		// handler is decided inside CKUnityCallBackMgr.
		CKUnityCallBackMgr.getInstance().regCallBack(5, 8, new UnityToSDK_005_008_ReqClearAllLocalPush());
	}

}
