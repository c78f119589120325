/*
 * Owns the single WeChat SDK handle. The handle is created and registered under the app ID when
 * the instance is built, exposed to the callback activity, and used to check for the WeChat app
 * and to send login authorization requests.
 */
package com.talvilin.wcg.aos.wxapi;

import com.ck.lib.tool.CKFastDoubleClickMgr;
import com.ck.lib.tool.CKLogMgr;
import com.talvilin.activity.TalvilinActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatApi 
{
	private static WeChatApi _m_cInstance = new WeChatApi();
	
	private IWXAPI _m_WeChatSDKApi;
	
	public static WeChatApi getInstance()
	{
		if (_m_cInstance == null )
		{
			_m_cInstance = new WeChatApi();
		}
		
		return _m_cInstance;
	}
	
	public WeChatApi()
	{
		// Runs when the static instance is created on first use of the class, taking its context
		// from TalvilinActivity.getInstance() at that moment.
		_m_WeChatSDKApi = WXAPIFactory.createWXAPI(TalvilinActivity.getInstance(), "YOUR_WECHAT_APP_ID", true);
		_m_WeChatSDKApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	// 获取微信SDK的API
	public IWXAPI getWeChatSDKAPI()
	{
		return _m_WeChatSDKApi;
	}
	
	// 获取本机是否安装微信APP
	public boolean getIsInstallWeChatApp()
	{
		return _m_WeChatSDKApi.isWXAppInstalled();
	}
	
	
	// 调用微信登录接口
	public void login()
	{
		// Calls arriving within the 2000 ms double-click window are dropped without sending a
		// request.
		if (CKFastDoubleClickMgr.getInstance().isFastDoubleClick(2000L) == true)
		{
			CKLogMgr.getInstance().log("调用微信登录接口失败，原因：防快速点击操作return登录接口调用");
			return;
		}
		
		CKLogMgr.getInstance().log("调用微信登录接口");

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_login";

		_m_WeChatSDKApi.sendReq(req);
	}
}
