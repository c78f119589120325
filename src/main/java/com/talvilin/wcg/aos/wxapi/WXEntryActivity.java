/*
 * Receives WeChat's callbacks. Both onCreate and onNewIntent hand the incoming intent to the
 * shared WeChat API, which calls back onReq or onResp on this activity. Each callback reports the
 * outcome to SDKLoginByWeChat and then closes the activity.
 */
package com.talvilin.wcg.aos.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.tool.CKLogMgr;
import com.sdk.login.wechat.SDKLoginByWeChat;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CKLogMgr.getInstance().log("调用onCreate 微信事件回调接口注册");
		WeChatApi.getInstance().getWeChatSDKAPI().handleIntent(getIntent(), this);
	}
    	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CKLogMgr.getInstance().log("调用 onNewIntent 微信事件回调接口注册");
		// Stores the new intent so that later getIntent calls see this one rather than the one
		// that first started the activity.
		setIntent(intent);
		WeChatApi.getInstance().getWeChatSDKAPI().handleIntent(intent,this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		CKLogMgr.getInstance().log("微信请求响应 onReq ");

		// Any request coming from WeChat is treated as a failed login before the activity closes.
		SDKLoginByWeChat.getInstance().loginFail();
		finish();
	}

	@Override
	public void onResp(BaseResp baseResp) {
		CKLogMgr.getInstance().log("微信请求响应 onResp ");

		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			CKLogMgr.getInstance().log("微信请求响应 发送成功 ");
			// A success only counts as a login when the response is an authorization response;
			// other successful response types reach neither loginSuccess nor loginFail.
			if (baseResp instanceof SendAuth.Resp) {
				SendAuth.Resp resp = (SendAuth.Resp) baseResp;
				String code = resp.code;
				
				CKLogMgr.getInstance().log("微信请求响应 发送成功 code = ", code);
				
				SDKLoginByWeChat.getInstance().loginSuccess(code);
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
		{
			CKLogMgr.getInstance().log("微信请求响应 发送取消");
			SDKLoginByWeChat.getInstance().loginFail();
		}
			break; // 用户取消
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
		{
			CKLogMgr.getInstance().log("微信请求响应 发送被拒绝 ");
			SDKLoginByWeChat.getInstance().loginFail();
		}
			break; // 用户拒绝授权
		default:
		{
			CKLogMgr.getInstance().log("微信请求响应 发送返回 ");
			SDKLoginByWeChat.getInstance().loginFail();
		}
			break;
		}
		finish();
	}
}
