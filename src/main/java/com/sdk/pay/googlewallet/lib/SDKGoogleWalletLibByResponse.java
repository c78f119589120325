/*
 * Turns a Google billing RESPONSE_CODE into a message for the player. showResponse looks up the
 * text, logs it with the code, and shows it as a long Toast on the activity's UI thread. With a
 * null activity the text is only logged, together with an error line.
 */
package com.sdk.pay.googlewallet.lib;

import android.app.Activity;
import android.widget.Toast;

import com.log.googlewallet.SDKLogMgrByGoogleWallet;

/**
 * 把Google支付(In-app Billing v3)返回的 RESPONSE_CODE 转成提示 显示给玩家
 * <p>
 * getInstance()  得到SDKGoogleWalletLibByResponse的单例
 * showResponse()  在UI线程用Toast显示错误码对应的提示
 */
public class SDKGoogleWalletLibByResponse {

    /**
     * Created eagerly; getInstance builds a new one only if this field has been set to null.
     */
    private static SDKGoogleWalletLibByResponse _m_instance = new SDKGoogleWalletLibByResponse ();

    /**
     * 获取 类的单例
     */
    public static SDKGoogleWalletLibByResponse getInstance () {

        if ( null == _m_instance ) {

            _m_instance = new SDKGoogleWalletLibByResponse ();
        }

        return _m_instance;
    }

    /**
     * 显示Google支付返回码对应的提示 _activity为空时只打印日志
     *
     * @param _activity     用来显示提示的Activity
     * @param _responseCode Google支付返回的 RESPONSE_CODE
     */
    public void showResponse ( final Activity _activity , int _responseCode ) {

        // The text is looked up before the null check, so the log line carries it even when no
        // toast can be shown.
        final String msg = _getResponseMsg ( _responseCode );

        SDKLogMgrByGoogleWallet.getInstance ().log ( "Google支付返回码 responseCode=" + _responseCode + " " + msg );

        if ( null == _activity ) {

            SDKLogMgrByGoogleWallet.getInstance ().logError ( "显示Google支付返回码提示失败 null == _activity" );

            return;
        }

        // buy already runs on the UI thread, so runOnUiThread shows the toast at once there.
        _activity.runOnUiThread ( new Runnable () {

            @Override
            public void run () {

                Toast.makeText ( _activity , msg , Toast.LENGTH_LONG ).show ();
            }
        } );
    }

    // In-app Billing v3 返回码对应的提示
    private String _getResponseMsg ( int _responseCode ) {

        // Codes 1 to 8 each have a fixed text. Any other code, such as 0 or 9, falls to the
        // default, which appends the number itself, so 9 ends in ":9".
        switch ( _responseCode ) {

            case 1:
                return "你已取消购买";
            case 2:
                return "Google支付服务暂时不可用，请检查网络后重试";
            case 3:
                return "当前设备或账号不支持Google支付";
            case 4:
                return "该商品暂时无法购买";
            case 5:
                return "Google支付参数错误";
            case 6:
                return "Google支付出错，请稍后重试";
            case 7:
                return "你已拥有该商品，该订单还未处理完成";
            case 8:
                return "你未拥有该商品";
            default:
                return "Google支付失败 错误码:" + _responseCode;
        }
    }
}
