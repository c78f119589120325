/*
 * Passes the host Activity's lifecycle events and the game's payment requests on to the
 * SDKGoogleWalletLib singleton, logging each call first through SDKLogMgrByGoogleWallet. init must
 * run before the other payment calls can reach the billing service, because the library binds that
 * service only there. A purchase runs in this order: pay, then the host's onActivityResult, which
 * hands the purchase data to the callback given to pay, then the caller's own check, then
 * finishPay to consume it. checkPay reports again any purchase that is still owned and not yet
 * consumed.
 */
package com.sdk.pay.googlewallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.log.googlewallet.SDKLogMgrByGoogleWallet;
import com.sdk.pay.googlewallet.lib.SDKGoogleWalletLib;

/**
 * 供外部调用的类 接入Google支付以后就需要在原Java代码中执行相应的函数
 * <p>
 * getInstance()  得到SDKPayByGoogleWallet的单例
 */
public class SDKPayByGoogleWallet {

    /**
     * Created eagerly, so the null check in getInstance only matters if this field is ever
     * cleared.
     */
    private static SDKPayByGoogleWallet _m_cInstance = new SDKPayByGoogleWallet();

    public static SDKPayByGoogleWallet getInstance () {

        if ( null == _m_cInstance ) {

            _m_cInstance = new SDKPayByGoogleWallet ();
        }

        return _m_cInstance;
    }

    /**
     * 供外部调用的onCreate函数 对应Activity的onCreate接口
     *
     * @param _activity           基类的Activity指针
     * @param _savedInstanceState Activity保存的状态
     */
    public void onCreate ( Activity _activity , Bundle _savedInstanceState ) {

        // The Activity is not passed on here; the library takes its Activity only from init.
        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用SDKPayByGoogleWallet " , "onCreate" );

        SDKGoogleWalletLib.getInstance ().onCreate ( _savedInstanceState );

    }

    /**
     * 供外部调用的onStart函数 对应Activity的onStart接口
     */
    public void onStart () {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用SDKPayByGoogleWallet " , "onStart" );

        SDKGoogleWalletLib.getInstance ().onStart ();
    }

    /**
     * 供外部调用的onRestart函数 对应Activity的onRestart接口
     */
    public void onRestart () {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用SDKPayByGoogleWallet " , "onRestart" );

        // A restart is passed on as the library's onStart hook, not as onRestart.
        SDKGoogleWalletLib.getInstance ().onStart ();
    }

    /**
     * 供外部调用的onResume函数 对应Activity的onResume接口
     */
    public void onResume () {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用SDKPayByGoogleWallet " , "onResume" );

        SDKGoogleWalletLib.getInstance ().onResume ();
    }

    /**
     * 供外部调用的onPause函数 对应Activity的onPause接口
     */
    public void onPause () {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用SDKPayByGoogleWallet " , "onPause" );

        SDKGoogleWalletLib.getInstance ().onPause ();
    }

    /**
     * 供外部调用的onStop函数 对应Activity的onStop接口
     */
    public void onStop () {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用SDKPayByGoogleWallet " , "onStop" );

        SDKGoogleWalletLib.getInstance ().onStop ();
    }


    /**
     * 供外部调用的onNewIntent函数 对应Activity的onNewIntent接口
     */
    public void onNewIntent ( Intent _intent ) {

        // This only logs; the library never sees the new intent.
        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用SDKPayByGoogleWallet " , "onNewIntent" );
    }

    /**
     * 供外部调用的onDestroy函数 对应Activity的onDestroy接口
     */
    public void onDestroy () {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用SDKPayByGoogleWallet " , "onDestroy" );
    }

    /**
     * 供外部调用的onActivityResult函数 对应Activity的onActivityResult接口
     */
    public void onActivityResult ( int requestCode , int resultCode , Intent data ) {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用SDKPayByGoogleWallet " , "onActivityResult" );

        // The host must call this from its own onActivityResult for purchases to finish, because
        // the library picks out its request code here and reports the result to the callback given
        // to pay.
        SDKGoogleWalletLib.getInstance ().onActivityResult ( requestCode , resultCode , data );

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // This only logs; no permission result reaches the library.
        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用SDKPayByGoogleWallet " , "onRequestPermissionsResult" );
    }

    /**
     * 初始化GoogleWallet支付功能
     * 需要调用此函数以后 才能进行购买和继续支付操作
     */
    public void init ( Activity _activity , boolean _isDebug ) {

        SDKLogMgrByGoogleWallet.getInstance ().setIsDebug ( _isDebug );

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用GoogleWallet 支付 初始化接口" );

        // These empty callbacks drop the init result, so callers see readiness only indirectly:
        // buy answers onFail(null) until the billing service has connected.
        SDKGoogleWalletLib.getInstance ().init ( _activity , new _ISDKPayInitByGoogleWalletCallBack () {

            @Override
            public void onSuc () {}

            @Override
            public void onFail () {}
        } );
    }

    /**
     * 调用GoogleWallet支付功能
     * 需要调用此函数以后  才能进行消耗商品的操作
     */
    public void pay ( final Activity _activity , final String _orderId , final String _sdkProductID , final _ISDKPayByGoogleWalletCallBack _callback ) {

        // The checks run in order. A null callback is only logged, since there is nothing to
        // report to. Any other null argument reports onFail(null). Empty strings pass here and are
        // rejected later inside buy.
        if ( null == _callback ) {

            SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用GoogleWallet 支付接口失败  null == _callback" );

        } else if ( null == _activity || null == _orderId || null == _sdkProductID ) {

            SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用GoogleWallet 支付接口失败 null == _activity || null == _orderId  || null == _sdkProductID" );

            _callback.onFail ( null );
        } else {

            // buy is posted to the UI thread, so pay returns before the purchase screen starts,
            // and any onFail from buy arrives later on that thread.
            _activity.runOnUiThread ( new Runnable () {

                @Override
                public void run () {

                    SDKGoogleWalletLib.getInstance ().buy ( _sdkProductID , _orderId , _callback );
                }
            } );
        }
    }

    /**
     * 调用 Google的检查库存接口 查询是否有未消耗的订单 如果有 则通过回调返回
     */
    public void checkPay ( _ISDKPayByGoogleWalletCallBack _callBack ) {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用Google检查库存接口" );

        if ( null == _callBack ) {

            SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用Google检查库存接口失败 null== _callback return" );

        } else {

            // Each unconsumed purchase comes back through its own onSuc call, so the callback may
            // run several times, or not at all when nothing is owned.
            SDKGoogleWalletLib.getInstance ().checkPay ( _callBack );
        }
    }

    /**
     * 调用 游戏成功消耗了后调用此函数完成支付 并消耗商品信息
     */
    public void finishPay ( String _purchaseToken , String _productID , String _signatureData , _ISDKPayFinishPayByGoogleWalletCallBack _callback ) {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用Google完成支付消费商品接口" );

        if ( null == _callback ) {

            SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用Google完成支付消费商品接口失败 null== _callback return" );

        } else if ( null == _purchaseToken || null == _productID || null == _signatureData ) {

            // _signatureData must be non-null, yet only the token and the product ID are passed on
            // to the library.
            SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用Google完成支付消费商品接口失败 null == _purchaseToken || null == _productID || null == _signatureData return" );

            _callback.onFail ();
        } else {

            SDKGoogleWalletLib.getInstance ().finishPay ( _purchaseToken , _productID , _callback );
        }
    }

    /**
     * 供外部调用的获取商品显示价格接口
     * <p>
     * 调用后 会去Google服务器查询对应ID商品显示的价钱 并返回
     */
    public String getShowPrice ( String _sdkProductId ) {

        // Returns null when the ID is null or empty or the service is not bound, an empty string
        // when the query fails or finds nothing, and otherwise the price text. The remote query
        // blocks the calling thread.
        return SDKGoogleWalletLib.getInstance ().getShowPrice ( _sdkProductId );
    }
}
