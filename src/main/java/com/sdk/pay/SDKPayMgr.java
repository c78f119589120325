/*
 * Routes the game's payment calls to the Google wallet channel when the configured pay type is
 * GOOGLE; with other pay types most calls only log. A purchase starts from pay or checkPay and
 * goes to the wallet. The wallet's success result (purchase data, signature, game order id) is
 * sent to the PHP recharge service for verification. Only after verification succeeds does the
 * wallet's finishPay consume the item and the caller's callback fire. getGameOrderId fetches a
 * game order id from the PHP service before pay, and the host Activity must relay every lifecycle
 * hook, which is forwarded to the wallet under the same pay-type check.
 */
package com.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.php.access.CKPHPRechargeOrderIdPostData;
import com.ck.lib.php.access.rechargegoolewallet.CKPHPAccessByRechargeGoogleWallet;
import com.ck.lib.php.access.rechargegoolewallet._ICKPHPAccessByRechargeGoogleWallet;
import com.ck.lib.php.access.rechargeorderid.CKPHPAccessByRechargeOrderId;
import com.ck.lib.php.access.rechargeorderid._ICKPHPAccessByRechargeOrderIdCallBack;
import com.ck.lib.tool.CKLogMgr;
import com.talvilin.config.TalvilinConfig;
import com.sdk.pay.googlewallet.SDKPayByGoogleWallet;
import com.sdk.pay.googlewallet._ISDKPayByGoogleWalletCallBack;
import com.sdk.pay.googlewallet._ISDKPayFinishPayByGoogleWalletCallBack;
import com.sdk.payenum.SDKEnumPayType;

/**
* 支付管理类
*/
public class SDKPayMgr 
{
	/**
	 * Created eagerly, so the null check in getInstance only matters if this field is reset; the
	 * getter takes no lock.
	 */
	private static SDKPayMgr _m_instance = new SDKPayMgr();
	public static SDKPayMgr getInstance()
	{
		if( null == _m_instance )
		{
			_m_instance = new SDKPayMgr();
		}
		return _m_instance;
	}
	
	/**
	* 是否使用平台支付界面
	*/
    public boolean isUsePlatformPayWnd() 
    {
    	// Fixed to false regardless of the configured pay type.
    	return false;
    }
    
    /**
	* 是否有SDK显示的价钱
	*/
    public boolean isHaveSDKShowPrice()
    {
		SDKEnumPayType _sdkPayType = TalvilinConfig.getInstance().getSDKPayType(); 
		// True only for GOOGLE; getSDKShowPrice uses this to decide whether to ask the wallet for
		// a price.
		return ( _sdkPayType == SDKEnumPayType.GOOGLE );
    }	
    
    /**
	* 获取SDK显示的价钱
	* 如果为空则不显示
	*/
    public String getSDKShowPrice( String _sdkGoodsId )
    {
    	// Non-Google channels return null, meaning no SDK price is shown.
    	if( !isHaveSDKShowPrice() )
    	{
    		return null;
    	}
    	
    	// An empty id returns null without asking the wallet.
    	if(_sdkGoodsId.isEmpty() )
    	{
    		return null;
    	}
    	
    	// The price text comes from the wallet singleton, which is given the goods id unchanged.
    	return SDKPayByGoogleWallet.getInstance().getShowPrice( _sdkGoodsId );
    }	
    
    /**
	* 是否获取游戏内的订单号
	* true表示需要从游戏服务器获取游戏订单号，false不需要
	*/
    public boolean IsGetGameOrderId()
    {
		SDKEnumPayType _sdkPayType = TalvilinConfig.getInstance().getSDKPayType(); 
		// Every pay type except APPSTORE needs a game order id from the game server, e.g. GOOGLE
		// gives true.
		return ( _sdkPayType != SDKEnumPayType.APPSTORE );
    }
    
 	/**
	* 检查是否有还未给玩家的存货,在适当时机请调用主动检查一下
	*/
   	public void checkPay( final Activity _activity, final SDKPayGameData _gameData )
   	{
		SDKEnumPayType _sdkPayType = TalvilinConfig.getInstance().getSDKPayType(); 
		// The outer check lets both APPSTORE and GOOGLE through, but the inner isOpenPay(GOOGLE)
		// means only GOOGLE reaches the wallet; APPSTORE just logs.
		if( ( _sdkPayType == SDKEnumPayType.APPSTORE ) || ( _sdkPayType == SDKEnumPayType.GOOGLE ) )
		{
			CKLogMgr.getInstance().log("调用检查库存接口");
			if(  isOpenPay( SDKEnumPayType.GOOGLE ) )
			{
				// Each purchase the wallet reports here is verified and consumed through the same
				// path as a fresh pay, with results only logged because this method has no caller
				// callback.
				SDKPayByGoogleWallet.getInstance().checkPay( new _ISDKPayByGoogleWalletCallBack()
				{
					@Override
					public void onSuc(String _purchaseData, String _signature, String _gameOrderID)
					{
						CKLogMgr.getInstance().log("Google检查库存成功");
						_onGoogleWalletPaySucCallBack( _gameData, _purchaseData, _signature, _gameOrderID, new _ISDKPayCallBack()
						{
							@Override
							public void onSuc(final String _result) 
							{
								CKLogMgr.getInstance().log("Google 检查库存成功到账");
							}
							@Override
							public void onFail(final String _result) 
							{
								CKLogMgr.getInstance().log("Google 检查库存 PHP充值验证失败");
							}
						});
					}
					@Override
					public void onFail(String _result)
					{
						CKLogMgr.getInstance().log("Google检查库存失败");
					}
				});
			}
		}
   	}

    /**
	* 当前支付渠道是否开启了支付
	*/
    public boolean isOpenPay( final SDKEnumPayType _payType )
    {
		// Only one type is ever open: the one returned by TalvilinConfig.
		return ( TalvilinConfig.getInstance().getSDKPayType() == _payType );
    }
	
	/**
	* 初始化 onCreate
	* 注意：如果在_activity中有重写 onCreate，请在onCreate的函数中加 SDKPayAccessInterface.getInstance().onCreate(this,savedInstanceState);
	*/
   	public void onCreate(Activity _activity, Bundle savedInstanceState)
   	{
		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onCreate" );		
		// Each lifecycle hook below follows one pattern: log, then forward to the wallet only when
		// GOOGLE is the configured type.
		if(  isOpenPay( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onCreate( _activity, savedInstanceState );
		}
   	}
	   	
	/**
	* 注意：如果在_activity中有重写 onStart，请在onStart的函数中加 SDKPayAccessInterface.getInstance().onStart();
	*/
   	public void onStart() 
   	{
		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onStart" );		
		if(  isOpenPay( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onStart();
		}
   	}

	/**
	* 注意：如果在_activity中有重写 onRestart，请在onRestart的函数中加 SDKPayAccessInterface.getInstance().onRestart();
	*/
   	public void onRestart() 
   	{
		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onRestart" );		
		if(  isOpenPay( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onRestart();
		}
   	}

	/**
	* 注意：如果在_activity中有重写 onResume，请在onResume的函数中加 SDKPayAccessInterface.getInstance().onResume();
	*/
   	public void onResume() 
   	{
		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onResume" );		
		if(  isOpenPay( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onResume();
		}
   	}

	/**
	* 注意：如果在_activity中有重写 onPause，请在onPause的函数中加 SDKPayAccessInterface.getInstance().onPause();
	*/
   	public void onPause() 
   	{
		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onPause" );		
		if(  isOpenPay( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onPause();
		}
   	}

	/**
	* 注意：如果在_activity中有重写 onStop，请在onStop的函数中加 SDKPayAccessInterface.getInstance().onStop ();
	*/
   	public void onStop() 
   	{
		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onStop" );		
		if(  isOpenPay( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onStop();
		}
   	}

	/**
	* 注意：如果在_activity中有重写 onNewIntent，请在onNewIntent的函数中加 SDKPayAccessInterface.getInstance().onNewIntent (mintent)();
	*/
   	public void onNewIntent (Intent intent) 
   	{
		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onNewIntent" );		
		if(  isOpenPay( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onNewIntent( intent );
		}
   	}

	/**
	* 注意：如果在_activity中有重写 onDestroy，请在onDestroy的函数中加 SDKPayAccessInterface.getInstance().onDestroy ();
	*/
   	public void onDestroy() 
   	{
		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onDestroy" );		
		if(  isOpenPay( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onDestroy();
		}
   	}

	/**
	* 注意：如果在_activity中有重写 onActivityResult，请在onActivityResult的函数中加 SDKPayAccessInterface.getInstance().onActivityResult( requestCode, resultCode, data );
	*/
   	public void onActivityResult( int requestCode, int resultCode, Intent data) 
   	{
		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onActivityResult" );		
		if(  isOpenPay( SDKEnumPayType.GOOGLE ) )
		{
			// Request code, result code and data are passed to the wallet unchanged.
			SDKPayByGoogleWallet.getInstance().onActivityResult( requestCode, resultCode, data );
		}
   	}

	/**
	* Provides "onRequestPermissionsResult" callback to SDK.
	*/
   	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
   	{
		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onRequestPermissionsResult" );		
		if(  isOpenPay( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onRequestPermissionsResult( requestCode, permissions, grantResults );
		}
   	}
	
	/**
	* 初始化
	* 注意：先在每个Activity 的onCreate 中加代码
	*/	
    public void init( final Activity _activity, final _ISDKPayInitCallBack _callback )
    {
    	// A null callback is allowed; the callback's onSuc runs before, and independently of, the
    	// wallet init.
    	if( null != _callback )
    	{
    		_callback.onSuc();
    	}
		if(  isOpenPay( SDKEnumPayType.GOOGLE ) )
		{
			// Wallet debug mode follows the logger's debug flag.
			SDKPayByGoogleWallet.getInstance().init( _activity, CKLogMgr.getInstance().getIsDebug() );
		}
    }
    
    /**
	* 获取游戏订单号
	* 注意：
	*	1、如果IsGetGameOrderId()为false的游戏不需要调用此接口
	*	2、此接口主要用于获取游戏订单号
	*/	
    public void getGameOrderId( final CKPHPRechargeOrderIdPostData _rechargePostData, final _ISDKPayGameOrderIdCallBack _callBack )
    {
		CKLogMgr.getInstance().log("调用SDKPayMgr getGameOrderId接口，获取游戏订单号" );
		
		// Without a callback there is nowhere to report, so it only logs and returns.
		if( null == _callBack  )
		{ 
			CKLogMgr.getInstance().log("调用获取游戏订单号接口 失败 null == _callBack" ); 
			return;
		}
		
		// Missing post data fails at once through the callback, with no server request.
		if( null == _rechargePostData )
		{ 
			CKLogMgr.getInstance().log("调用获取游戏订单号接口 失败 null == _rechargePostData" );
			_callBack.onFail();
			return;
		}
		
		// The first two arguments are an empty string and null; the order id and SDK value from
		// the response go straight to the caller.
		CKPHPAccessByRechargeOrderId.getInstance().getRechargeOrderId( "", null, _rechargePostData, new _ICKPHPAccessByRechargeOrderIdCallBack() 
		{
			@Override
			public void onSuc(final String _gameOrderId,final String _sdkValue) 
			{
				CKLogMgr.getInstance().log("获取游戏订单号成功 gameOrderId=", _gameOrderId );
				_callBack.onSuc( _gameOrderId, _sdkValue );
			}
			@Override
			public void onFail() 
			{
				CKLogMgr.getInstance().log("获取游戏订单号失败" );
				_callBack.onFail();
			}
		});
    }
    
    /**
	* 支付
	*/
    public void pay( final Activity _activity, final SDKPayGameData _gameData, final _ISDKPayCallBack _callBack )
    {
		CKLogMgr.getInstance().log("调用充值接口" );
		// A null callback, activity or game data returns after logging; in the last two cases the
		// callback is not called either.
		if( null == _callBack )
		{
			CKLogMgr.getInstance().log("调用支付接口失败 null == _callBack" );
			return;
		}
		
		if( ( _activity == null ) || ( _gameData == null ) )
		{ 
			CKLogMgr.getInstance().log("调用支付接口失败 null == _activity || _gameData == null" );
			return;
		}
		
		// For any pay type other than GOOGLE nothing further happens and the callback never fires.
		if(  isOpenPay( SDKEnumPayType.GOOGLE ) )
		{
			// The wallet gets the game order id and SDK product id from the game data, and returns
			// a game order id with the purchase data and signature.
			SDKPayByGoogleWallet.getInstance().pay( _activity, _gameData.getGameOrderId(), _gameData.getSDKProductId() , new _ISDKPayByGoogleWalletCallBack()
			{
				@Override
				public void onSuc(String _purchaseData, String _signature, String _gameOrderID)
				{
					_onGoogleWalletPaySucCallBack( _gameData, _purchaseData, _signature, _gameOrderID, _callBack );
				}
				@Override
				public void onFail(String _result)
				{
					CKLogMgr.getInstance().log("调用Google支付接口回调充值失败" );
					// The wallet's failure text is dropped; the caller gets null as the result.
					_callBack.onFail( null );
				}
			});
		}
    }
	
	/**
	* 处理Google支付接口回调充值
	*/
    private void _onGoogleWalletPaySucCallBack( final SDKPayGameData _gameData, final String _purchaseData, final String _signature, final String _gameOrderID, final _ISDKPayCallBack _callBack )
    {
		// Shared by pay and checkPay: the purchase is consumed only after the PHP service verifies
		// it.
		CKLogMgr.getInstance().log("调用Google支付接口回调充值成功，将Google订单验证信息发送给PHP" );
		// Purchase data and signature are written to the log in full.
		CKLogMgr.getInstance().log("_purchaseData:", _purchaseData ); 
		CKLogMgr.getInstance().log("_signature:", _signature ); 		
		CKLogMgr.getInstance().log("_gameOrderID:", _gameOrderID );
		
		// The recharge callback URL is read from the game data and sent with the wallet's purchase
		// data, signature and order id.
		CKPHPAccessByRechargeGoogleWallet.getInstance().sendGoogleWalletPayMsg( _purchaseData, _signature, _gameOrderID, _gameData.getRechargeCallBackUrl(), new _ICKPHPAccessByRechargeGoogleWallet()
		{
			@Override
			public void onSuc(final String _purchaseToken,final String _productID,final String _signatureData)
			{
				CKLogMgr.getInstance().log("PHP充值验证成功回调，此时调用消费该商品接口" );
				// Consumption uses the token, product id and signature returned by the PHP
				// service, not the values the wallet first gave.
				SDKPayByGoogleWallet.getInstance().finishPay( _purchaseToken, _productID, _signatureData, new _ISDKPayFinishPayByGoogleWalletCallBack()
				{
					@Override
					public void onSuc(final String _productId) 
					{
						CKLogMgr.getInstance().log("Google充值成功，消费商品也成功" );
						// Success is reported only when verification and consumption both succeed;
						// the result is always null.
						_callBack.onSuc( null );
					}
					@Override
					public void onFail() 
					{
						CKLogMgr.getInstance().log("Google充值失败，消费商品失败" );
						// If consumption fails after verification succeeded, the caller still gets
						// a failure.
						_callBack.onFail( null );
					}
				});
			}
			@Override
			public void onFail()
			{
				CKLogMgr.getInstance().log("PHP充值验证失败回调" );	
				// A verification failure skips finishPay, so the item is not consumed.
				_callBack.onFail( null );
			}
		});
    }
}
