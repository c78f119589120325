/*
 * Wraps the in-app billing AIDL service (API version 3) in a singleton that holds the bound
 * service stub, the Activity from init, the callback of the latest buy and an init flag. init
 * binds the service, and its connection callback stores the stub and sets _m_isInit, which the
 * other calls check before using it. buy asks for a buy intent and starts it with request code
 * 1001. The result comes back through onActivityResult into _onGooglePayCallBack, which reports to
 * the callback stored by buy. checkPay lists owned purchases, finishPay consumes one by token,
 * getShowPrice asks for one product's price, and the other lifecycle hooks do nothing.
 */
package com.sdk.pay.googlewallet.lib;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.log.googlewallet.SDKLogMgrByGoogleWallet;
import com.sdk.pay.googlewallet._ISDKPayByGoogleWalletCallBack;
import com.sdk.pay.googlewallet._ISDKPayFinishPayByGoogleWalletCallBack;
import com.sdk.pay.googlewallet._ISDKPayInitByGoogleWalletCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GoogleWallet支付功能
 * <p>
 * getInstance()  得到SDKGoogleWalletLib的单例
 * onCreate()  对应Activity的onCreate接口
 * onStart()  对应Activity的onStart接口
 * onRestart()  对应Activity的onRestart接口
 * onResume()  对应Activity的onResume接口
 * onPause()  对应Activity的onPause接口
 * onStop()  对应Activity的onStop接口
 * onActivityResult()  对应Activity的onActivityResult接口
 * init()  初始化GoogleWallet支付功能
 * buy()  使用GoogleWallet 提供 充值功能
 * checkPay()  调用 Google的检查库存接口 查询是否有未消耗的订单 如果有 则通过回调返回
 * finishPay()  调用 游戏成功消耗了后调用此函数完成支付 并消耗商品信息
 */
public class SDKGoogleWalletLib {

    private static SDKGoogleWalletLib _m_instance   = new SDKGoogleWalletLib ();
    /**
     * Set only by init. It supplies the package name for every billing call and the context for
     * binding the service and starting the purchase screen. A single callback slot follows: a
     * second buy before the first result comes back replaces it, so the first purchase's result
     * goes to the newer callback.
     */
    private        Activity           _m_activity = null;
    // 与Google后台沟通的服务
    private IInAppBillingService _m_inAppBillingService;
    // 支付结果回调
    private _ISDKPayByGoogleWalletCallBack _m_payCallBack = null;
    // 服务是否初始化成功
    private boolean _m_isInit = false;

    /**
     * 获取 类的单例
     */
    public static SDKGoogleWalletLib getInstance () {

        if ( null == _m_instance ) {

            _m_instance = new SDKGoogleWalletLib ();
        }

        return _m_instance;
    }

    /**
     * 供外部调用的onCreate函数 对应Activity的onCreate接口
     */
    public void onCreate ( Bundle bundle ) {

    }

    /**
     * 供外部调用的onStart函数 对应Activity的onStart接口
     */
    public void onStart () {

    }

    /**
     * 供外部调用的onRestart函数 对应Activity的onRestart接口
     */
    public void onRestart () {

    }

    /**
     * 供外部调用的onResume函数 对应Activity的onResume接口
     */
    public void onResume () {

    }

    /**
     * 供外部调用的onPause函数 对应Activity的onPause接口
     */
    public void onPause () {

    }

    /**
     * 供外部调用的onStop函数 对应Activity的onStop接口
     */
    public void onStop () {

    }

    /**
     * 供外部调用的onActivityResult函数 对应Activity的onActivityResult接口
     */
    public void onActivityResult ( int requestCode , int resultCode , Intent data ) {

        // Every activity result passes through here. _onGooglePayCallBack acts only on request
        // code 1001, so the host's other results are ignored.
        _onGooglePayCallBack ( requestCode , resultCode , data );
    }

    /**
     * 初始化GoogleWallet支付功能
     * 需要调用此函数以后 才能进行购买和继续支付操作
     */
    public void init ( Activity _activity , final _ISDKPayInitByGoogleWalletCallBack _callBack ) {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用SDKGoogleWalletLib 初始化接口" );

        // A null callback is only logged, since there is nothing to report to. A null Activity
        // reports onFail before any binding is tried.
        if ( null == _callBack ) {

            SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用SDKGoogleWalletLib 初始化接口失败 _callback == null return" );
        } else if ( null == _activity ) {

            SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用SDKGoogleWalletLib 初始化接口失败 _activity == null return " );

            _callBack.onFail ();
        } else {

            // The Activity is stored before binding, so it stays set even if the connection never
            // comes up.
            _m_activity = _activity;

            ServiceConnection mServiceConn = new ServiceConnection () {

                @Override
                public void onServiceDisconnected ( ComponentName name ) {

                    // This runs when an established connection is lost. It reports onFail even if
                    // onSuc was already sent, and leaves _m_isInit and the stub as they were.
                    SDKLogMgrByGoogleWallet.getInstance ().logError ( "SDKGoogleWalletLib 初始化回调 Google服务连接失败: " + name.toString () );

                    _callBack.onFail ();
                }

                @Override
                public void onServiceConnected ( ComponentName name , IBinder service ) {

                    // asInterface turns the raw binder into the AIDL proxy that every later
                    // billing call goes through.
                    _m_inAppBillingService = IInAppBillingService.Stub.asInterface ( service );

                    if ( null != _m_inAppBillingService ) {

                        // Only this line sets the flag that buy checks. checkPay, finishPay and
                        // getShowPrice check the stub field instead.
                        _m_isInit = true;

                        _callBack.onSuc ();
                    } else {

                        _callBack.onFail ();
                    }

                    SDKLogMgrByGoogleWallet.getInstance ().log ( "SDKGoogleWalletLib 初始会回调 Google服务连接成功: " + name.toString () );
                }
            };

            // The action string plus setPackage makes an explicit intent aimed at the Play Store
            // billing service. bindService needs an explicit intent from Android 5.0 on.
            Intent serviceIntent = new Intent ( "com.android.vending.billing.InAppBillingService.BIND" );
            serviceIntent.setPackage ( "com.android.vending" );
            // The boolean result of bindService is not read. If binding fails, neither connection
            // callback runs and the init callback gets neither onSuc nor onFail.
            _m_activity.bindService ( serviceIntent , mServiceConn , Context.BIND_AUTO_CREATE );
        }
    }

    /**
     * 使用Google支付提供 充值功能
     */
    public void buy ( String _productID , String _gameOrderID , _ISDKPayByGoogleWalletCallBack _callBack ) {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用Google充值接口 商品ID：" + _productID + " 游戏订单号：" + _gameOrderID );

        if ( null == _callBack ) {

            SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用Google充值接口失败 null == _callBack return" );
        } else {

            // The callback is stored before the checks below, so it replaces the earlier one even
            // when this call fails at once.
            _m_payCallBack = _callBack;

            // The checks run in order: the service must be connected, then the Activity must be
            // set and both IDs must be non-null and non-empty.
            if ( !_m_isInit ) {

                SDKLogMgrByGoogleWallet.getInstance ().log ( "调用Google充值接口失败 SDK还未初始化成功" );

                _callBack.onFail ( null );

            } else if ( null == _m_activity || null == _productID || null == _gameOrderID || _productID.isEmpty () || _gameOrderID.isEmpty () ) {

                SDKLogMgrByGoogleWallet.getInstance ().log ( "调用Google充值接口失败  null == _m_activity || null == _productID || null == _gameOrderID || _productID.isEmpty () || _gameOrderID.isEmpty ()" );

                _callBack.onFail ( null );
            } else {

                Bundle buyIntentBundle = null;

                // Arguments are API version 3, package name, product ID, the "inapp" item type,
                // and the game order ID as developer payload. The payload comes back as
                // "developerPayload" in the purchase JSON that _onGooglePayCallBack and checkPay
                // read.
                try {

                    //请求Google支付 调用Google支付界面
                    buyIntentBundle = _m_inAppBillingService.getBuyIntent ( 3 , _m_activity.getPackageName () , _productID , "inapp" , _gameOrderID );
                } catch ( RemoteException e ) {

                    SDKLogMgrByGoogleWallet.getInstance ().log ( "调用Google充值接口 调用失败 " + e.toString () );

                    e.printStackTrace ();

                    _callBack.onFail ( null );
                }

                if ( null == buyIntentBundle ) {

                    SDKLogMgrByGoogleWallet.getInstance ().log ( "调用Google充值接口失败 null == buyIntentBundle" );

                    _callBack.onFail ( null );

                } else {

                    // A RESPONSE_CODE of 0 is taken as success. Any other code is shown through
                    // SDKGoogleWalletLibByResponse and then reported as onFail.
                    int WanBuyResponse = buyIntentBundle.getInt ( "RESPONSE_CODE" );

                    if ( WanBuyResponse == 0 ) {

                        // 获取BUY_INTENT
                        PendingIntent pendingIntent = buyIntentBundle.getParcelable ( "BUY_INTENT" );

                        if ( null == pendingIntent ) {

                            SDKLogMgrByGoogleWallet.getInstance ().log ( "调用Google充值接口失败 null == pendingIntent" );

                            _callBack.onFail ( null );

                        } else {

                            try {
                                // Request code 1001 must match the check in _onGooglePayCallBack,
                                // or the purchase result is never reported. The empty fill-in
                                // Intent and the zero flags leave the sender's intent unchanged.
                                _m_activity.startIntentSenderForResult ( pendingIntent.getIntentSender () , 1001 , new Intent () , 0 , 0 , 0 );
                            } catch ( IntentSender.SendIntentException e ) {

                                SDKLogMgrByGoogleWallet.getInstance ().log ( "调用Google充值接口 无法购买：" + e.toString () );

                                e.printStackTrace ();

                                _callBack.onFail ( null );
                            }
                        }
                    } else {

                        SDKGoogleWalletLibByResponse.getInstance ().showResponse ( _m_activity , WanBuyResponse );

                        _callBack.onFail ( null );
                    }
                }
            }
        }
    }

    /**
     * 调用 Google的检查库存接口 查询是否有未消耗的订单 如果有 则通过回调返回
     */
    public void checkPay ( _ISDKPayByGoogleWalletCallBack _callBack ) {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用Google检查库存接口" );

        if ( null == _callBack ) {

            SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用Google检查库存接口失败 null== _callback return" );

        } else if ( null == _m_inAppBillingService || null == _m_activity ) {

            SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用Google检查库存接口失败 null == _m_inAppBillingService || null == _m_activity return" );

            _callBack.onFail ( null );

        } else {

            Bundle ownedItems = null;

            try {

                // A null continuation token asks for the first page of purchases only, and any
                // continuation token in the reply is not read.
                ownedItems = _m_inAppBillingService.getPurchases ( 3 , _m_activity.getPackageName () , "inapp" , null );
            } catch ( RemoteException e ) {

                SDKLogMgrByGoogleWallet.getInstance ().log ( "查询Google库存失败:" + e.toString () );

                e.printStackTrace ();

                _callBack.onFail ( null );
            }

            if ( null == ownedItems ) {

                SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用Google检查库存接口失败 null== ownedItems return" );

                _callBack.onFail ( null );
            } else {

                int response = ownedItems.getInt ( "RESPONSE_CODE" );

                if ( 0 == response ) {

                    SDKLogMgrByGoogleWallet.getInstance ().log ( "查询Google库存成功" );

                    //获得商品信息
                    ArrayList<String> purchaseDataList = ownedItems.getStringArrayList ( "INAPP_PURCHASE_DATA_LIST" );
                    //获得签名
                    ArrayList<String> signatureList = ownedItems.getStringArrayList ( "INAPP_DATA_SIGNATURE_LIST" );

                    // Both lists are read at the same index i, so the signature list must be at
                    // least as long as the purchase data list.
                    for ( int i = 0 ; i < purchaseDataList.size (); i ++ ) {

                        String purchaseData = purchaseDataList.get ( i ), signature = signatureList.get ( i ), gameOrderID = null;

                        try {

                            // developerPayload holds the game order ID that buy passed to
                            // getBuyIntent.
                            gameOrderID = new JSONObject ( purchaseData ).getString ( "developerPayload" );

                        } catch ( JSONException e ) {

                            e.printStackTrace ();

                            SDKLogMgrByGoogleWallet.getInstance ().log ( "查询Google库存异常：" + e.toString () );

                            // One purchase that cannot be parsed ends the whole call. For example,
                            // with three owned purchases and a bad second one, the callback gets
                            // onSuc for the first, then onFail, and the third is never reported.
                            _callBack.onFail ( null );

                            return;
                        }

                        SDKLogMgrByGoogleWallet.getInstance ().log ( "查询库存成功 i=" + i + " purchaseData:" + purchaseData + " signature:" + signature + " gameOrderID:" + gameOrderID );

                        // The raw purchase JSON and its signature go to the caller, who checks
                        // them before calling finishPay.
                        _callBack.onSuc ( purchaseData , signature , gameOrderID );
                    }
                } else {

                    SDKLogMgrByGoogleWallet.getInstance ().log ( "查询Google库存失败 response=" + response );

                    _callBack.onFail ( null );
                }
            }
        }
    }

    /**
     * 调用 游戏成功消耗了后调用此函数完成支付 并消耗商品信息
     *
     * @param _token 当前待消耗的商品的token 需要从服务器上验证商品 验证成功 则返回这个token
     */
    public void finishPay ( String _token , final String _productID , _ISDKPayFinishPayByGoogleWalletCallBack _callBack ) {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "PHP Google充值验证回调 消费Google订单 token=" + _token );

        if ( null == _callBack ) {

            SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用Google消费接口失败 null == _callback return" );
        } else if ( null == _token || null == _productID || _productID.isEmpty () || null == _m_inAppBillingService ) {

            // Only null and empty values and an unbound service are rejected here; _m_activity is
            // used below without a check.
            SDKLogMgrByGoogleWallet.getInstance ().log ( "调用Google消费接口失败 _token == null || _productID == null || _productID.isEmpty ()  || null == _m_inAppBillingService return" );

            _callBack.onFail ();
        } else {

            try {

                // The purchase token alone identifies what is consumed. _productID is not sent to
                // the service and only comes back in onSuc so the caller can tell which product it
                // was.
                int ConsumeResponse = _m_inAppBillingService.consumePurchase ( 3 , _m_activity.getPackageName () , _token );

                if ( ConsumeResponse == 0 ) {

                    SDKLogMgrByGoogleWallet.getInstance ().log ( "Google消费成功 _productID：" , _productID );

                    _callBack.onSuc ( _productID );
                } else {

                    _callBack.onFail ();
                }
            } catch ( RemoteException e ) {

                SDKLogMgrByGoogleWallet.getInstance ().log ( "PHP Google充值验证回调 消费Google订单 失败 error:" + e.toString () );

                e.printStackTrace ();

                _callBack.onFail ();
            }
        }
    }

    /**
     * 供外部调用的获取商品显示价格接口
     * <p>
     * 调用后 会去Google服务器查询对应ID商品显示的价钱 并返回
     */
    public String getShowPrice ( String _sdkProductId ) {

        SDKLogMgrByGoogleWallet.getInstance ().log ( "调用获取商品显示价格接口 _sdkProductId：" , _sdkProductId );

        if ( null == _sdkProductId || _sdkProductId.isEmpty () || null == _m_inAppBillingService || null == _m_activity ) {

            SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用获取商品显示价格接口失败  null == _sdkProductId || _sdkProductId.isEmpty () || null == _m_inAppBillingService || null == _m_activity" );

            return null;

        } else {

            ArrayList<String> skuList = new ArrayList<String> ();

            skuList.add ( _sdkProductId );

            Bundle querySkus = null;
            // Starts as an empty string, so an empty string is returned when the response code is
            // not 0, when the details list holds no entries, or when either exception is caught.
            // null comes only from the guard above.
            String showPrice = "";

            try {

                // 请求Google查询方法 查询指定ID商品的显示价格
                querySkus = new Bundle ();
                querySkus.putStringArrayList ( "ITEM_ID_LIST" , skuList );
                // getSkuDetails is a blocking remote call, so this method holds its caller until
                // the reply arrives.
                Bundle skuDetails = _m_inAppBillingService.getSkuDetails ( 3 , _m_activity.getPackageName () , "inapp" , querySkus );
                int response = skuDetails.getInt ( "RESPONSE_CODE" );

                if ( 0 == response ) {

                    ArrayList<String> responseList = skuDetails.getStringArrayList ( "DETAILS_LIST" );

                    // Each entry overwrites showPrice, so if several entries come back, the last
                    // one's price is returned.
                    for ( String thisResponse : responseList ) {

                        JSONObject object = new JSONObject ( thisResponse );
                        SDKLogMgrByGoogleWallet.getInstance ().log ( object.toString () );
                        showPrice = object.getString ( "price" );
                    }
                }
            } catch ( RemoteException rex ) {

                SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用获取商品显示价格接口  异常" + rex.toString () );

            } catch ( JSONException jex ) {

                SDKLogMgrByGoogleWallet.getInstance ().logError ( "调用获取商品显示价格接口  异常" + jex.toString () );
            }

            return showPrice;
        }
    }

    // Google支付回调 返回是否购买成功
    private void _onGooglePayCallBack ( int _requestCode , int _resultCode , Intent _data ) {

        // Only the request code that buy used is handled; any other request code falls through
        // with no callback.
        if ( _requestCode == 1001 ) {
            //Google支付回调

            SDKLogMgrByGoogleWallet.getInstance ().log ( "Google 充值回调 onActivityResult" );

            // 获取购买回调的数据和签名 这些都会在充值成功后服务器端使用
            String purchaseData = _data.getStringExtra ( "INAPP_PURCHASE_DATA" );
            // Both extras are read for every result code, but they are used only when the result
            // is RESULT_OK.
            String dataSignature = _data.getStringExtra ( "INAPP_DATA_SIGNATURE" );

            if ( _resultCode == Activity.RESULT_OK ) {

                try {

                    JSONObject signature_dataJson = new JSONObject ( purchaseData );

                    SDKLogMgrByGoogleWallet.getInstance ().log ( "Google 充值回调 onActivityResult json:" + signature_dataJson.toString () );

                    // 取出当前订单在游戏内携带的参数
                    String gameOrderID = signature_dataJson.getString ( "developerPayload" );

                    if ( null != _m_payCallBack ) {

                        // The callback gets the parsed purchase JSON turned back into text, the
                        // signature from the intent, and the game order ID taken from
                        // developerPayload.
                        _m_payCallBack.onSuc ( signature_dataJson.toString () , dataSignature , gameOrderID );
                    }
                } catch ( JSONException e ) {

                    SDKLogMgrByGoogleWallet.getInstance ().log ( "Google 充值回调 onActivityResult 异常：" + e.toString () );

                    e.printStackTrace ();

                    if ( null != _m_payCallBack ) {

                        // Purchase data that cannot be parsed is reported as a failure, even
                        // though the result code was RESULT_OK.
                        _m_payCallBack.onFail ( null );
                    }
                }

            } else {

                // Any result other than RESULT_OK, such as the user cancelling, is reported as
                // onFail(null).
                SDKLogMgrByGoogleWallet.getInstance ().log ( "Google 充值回调 onActivityResult resultCode == " + _resultCode );

                if ( null != _m_payCallBack ) {

                    _m_payCallBack.onFail ( null );
                }
            }
        }
    }
}
