// Stand-in for WeChat SDK, written for this project from its call sites; not the vendor's code.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Makes the IWXAPI. sendReq starts WeChat (package WECHAT_PACKAGE, action SEND_REQ_ACTION, String
 * extras "appId", "scope", "state"); WeChat answers by starting the app's WXEntryActivity with
 * extras int "errCode", String "code" and String "state", which handleIntent turns into a
 * SendAuth.Resp.
 */
public final class WXAPIFactory {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String SEND_REQ_ACTION = "com.tencent.mm.opensdk.SEND_REQ";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored in this stub, unlike the WeChat SDK, which checks WeChat's app
        // signature when it is true.
        return new WXAPI(context, appId);
    }

    private static final class WXAPI implements IWXAPI {

        private final Context _m_context;
        private String _m_appId;

        WXAPI(Context context, String appId) {
            _m_context = context;
            _m_appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            _m_appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            if (_m_context == null) {
                return false;
            }
            try {
                _m_context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (_m_context == null || req == null) {
                return false;
            }
            Intent intent = new Intent(SEND_REQ_ACTION);
            intent.setPackage(WECHAT_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("appId", _m_appId);
            if (req instanceof SendAuth.Req) {
                intent.putExtra("scope", ((SendAuth.Req) req).scope);
                intent.putExtra("state", ((SendAuth.Req) req).state);
            }
            try {
                _m_context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra("errCode")) {
                return false;
            }
            // Every answer becomes a SendAuth.Resp in this stub, whereas the WeChat SDK builds the
            // response type that matches the command carried in the intent.
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra("errCode", 0);
            resp.code = intent.getStringExtra("code");
            resp.state = intent.getStringExtra("state");
            handler.onResp(resp);
            return true;
        }
    }
}
