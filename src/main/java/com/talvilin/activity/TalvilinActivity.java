/*
 * Hosts the Unity player and forwards each lifecycle, new-intent, activity-result and permission
 * callback to CKMain and then to the SDK launch, login, pay, ad, user-center, exit and
 * check-update managers, in that order. onCreate stores the static instance, initializes those
 * managers, registers protocols and starts the launch flow before it builds the fullscreen Unity
 * view. The screen size measured in onCreate is kept in width and height and reapplied to the
 * Unity view on each configuration change.
 */
package com.talvilin.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.ck.lib.main.CKMain;
import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityAccessMgr;
import com.talvilin.protocol.TalvilinProtocolMgr;
import com.sdk.ad.SDKADMgr;
import com.sdk.checkupdate.SDKCheckUpdateMgr;
import com.sdk.exit.SDKExitMgr;
import com.sdk.launch.SDKLaunchMgr;
import com.sdk.login.SDKLoginMgr;
import com.sdk.pay.SDKPayMgr;
import com.sdk.usercenter.SDKUserCenterMgr;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class TalvilinActivity extends UnityPlayerActivity {
	/**
	 * Returns the activity stored by onCreate, so it is null until the first onCreate runs and
	 * afterwards refers to the most recently created instance.
	 */
	public static TalvilinActivity getInstance() {
		return instance;
	}	
	
   @Override
   protected void onCreate(Bundle savedInstanceState) {
	  //1.request none title
	  //2.call superClass savedInstanceState
	  //3.set static instance
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  // requestWindowFeature must run before any content is added to the window, which is why it
	  // comes ahead of super.onCreate and setContentView.
	  super.onCreate( savedInstanceState );
	  // Set before any manager is called, so getInstance already returns this activity while the
	  // managers run their onCreate.
	  instance = this;
	  
	  // CKMain is initialized first, before the next line logs through CKLogMgr and before any SDK
	  // manager.
	  CKMain.getInstance().onCreate( this, savedInstanceState );

	  CKLogMgr.getInstance().log( "TalvilinActivity oncreate" );
	  SDKLaunchMgr.getInstance().onCreate( this, savedInstanceState );
	  // Protocol registration happens after the launch manager's onCreate but before the other
	  // managers' onCreate, so moving it changes which managers are initialized when it runs.
	  TalvilinProtocolMgr.getInstance().regProtocol();
	  SDKLoginMgr.getInstance().onCreate( this, savedInstanceState );
	  SDKPayMgr.getInstance().onCreate( this, savedInstanceState );
	  SDKADMgr.getInstance().onCreate( this, savedInstanceState );
	  SDKUserCenterMgr.getInstance().onCreate( this, savedInstanceState );
	  SDKExitMgr.getInstance().onCreate( this, savedInstanceState );
	  SDKCheckUpdateMgr.getInstance().onCreate( this, savedInstanceState );
	  
	  // launch is called only after all listed managers have received onCreate, and before the
	  // Unity player exists.
	  SDKLaunchMgr.getInstance().launch( this );
	  
	  //4. create window
	  getWindow().takeSurface( null );
	  // Theme and the 16-bit RGB_565 pixel format are applied to the window before the UnityPlayer
	  // is constructed.
	  setTheme( android.R.style.Theme_NoTitleBar_Fullscreen );
	  getWindow().setFormat( PixelFormat.RGB_565 );

	  //5. create mUnityPlayer 
	  mUnityPlayer = new UnityPlayer( this );
	  // The setting is read with true passed as the default, so the fullscreen flag is set unless
	  // the player's settings hold false for it.
	  if ( mUnityPlayer.getSettings().getBoolean( "hide_status_bar", true ) ) { 
	     getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
	  }

	  setContentView( mUnityPlayer );
	  mUnityPlayer.requestFocus();
	  
	  //remember the screen size, real metrics where the API level allows it
	  if( CKDeviceInfoMgr.getInstance().getDeviceAndroidSDKVersionCode() < Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
		  // Below API 17 only the resource display metrics are available, which can leave out
		  // space used by system bars; from API 17 getRealMetrics gives the full physical display,
		  // e.g. 1080x2340 even when a navigation bar covers part of it.
		  DisplayMetrics dm = getResources().getDisplayMetrics();
		  width = dm.widthPixels;
		  height = dm.heightPixels;
	  } else {
		  DisplayMetrics dm = new DisplayMetrics();
		  getWindowManager().getDefaultDisplay().getRealMetrics( dm );
		  width = dm.widthPixels;
		  height = dm.heightPixels;
	  }
   }
   
   /**
    * onStart, onRestart, onResume, onPause and onStop each call super first, log, then notify
    * CKMain and the managers in the same order used in onCreate.
    */
   @Override
   protected void onStart() {
	   super.onStart();
	   
	   CKLogMgr.getInstance().log( "TalvilinActivity onstart" );
	   
	   CKMain.getInstance().onStart();
	   
	   SDKLaunchMgr.getInstance().onStart();
	   SDKLoginMgr.getInstance().onStart();
	   SDKPayMgr.getInstance().onStart();
	   SDKADMgr.getInstance().onStart();
	   SDKUserCenterMgr.getInstance().onStart();
	   SDKExitMgr.getInstance().onStart();
	   SDKCheckUpdateMgr.getInstance().onStart();
   }
   
   @Override
   protected void onRestart() {
      super.onRestart();
      
      CKLogMgr.getInstance().log( "TalvilinActivity onrestart" );
      
      CKMain.getInstance().onRestart();
      
	  SDKLaunchMgr.getInstance().onRestart();
      SDKLoginMgr.getInstance().onRestart();
      SDKPayMgr.getInstance().onRestart();
      SDKADMgr.getInstance().onRestart();
      SDKUserCenterMgr.getInstance().onRestart();
      SDKExitMgr.getInstance().onRestart();
      SDKCheckUpdateMgr.getInstance().onRestart();
   }

   @Override
   protected void onResume() {
      super.onResume();
      
      CKLogMgr.getInstance().log( "TalvilinActivity onresume" );
      
      CKMain.getInstance().onResume();
      
      SDKLaunchMgr.getInstance().onResume();
      SDKLoginMgr.getInstance().onResume();
      SDKPayMgr.getInstance().onResume();
      SDKADMgr.getInstance().onResume();
      SDKUserCenterMgr.getInstance().onResume();
      SDKExitMgr.getInstance().onResume();
      SDKCheckUpdateMgr.getInstance().onResume();
   }

   @Override
   protected void onPause() {
      super.onPause();
      
      CKLogMgr.getInstance().log( "TalvilinActivity onpause" );
      
      CKMain.getInstance().onPause();
      
      SDKLaunchMgr.getInstance().onPause();
      SDKLoginMgr.getInstance().onPause();
      SDKPayMgr.getInstance().onPause();
      SDKADMgr.getInstance().onPause();
      SDKUserCenterMgr.getInstance().onPause();
      SDKExitMgr.getInstance().onPause();
      SDKCheckUpdateMgr.getInstance().onPause();
   }
   
   @Override
   protected void onStop() {
	  super.onStop();
	  
	  CKLogMgr.getInstance().log( "TalvilinActivity onstop" );
	  
	  CKMain.getInstance().onStop();
	  SDKLaunchMgr.getInstance().onStop();
	  SDKLoginMgr.getInstance().onStop();
	  SDKPayMgr.getInstance().onStop();
	  SDKADMgr.getInstance().onStop();
	  SDKUserCenterMgr.getInstance().onStop();
	  SDKExitMgr.getInstance().onStop();
	  SDKCheckUpdateMgr.getInstance().onStop();
   }
   
   @Override
   protected void onNewIntent( Intent intent ) 
   {
	   // super.onNewIntent runs before the new intent is handed on; the intent is not stored with
	   // setIntent, so getIntent keeps returning the one that started the activity.
	   super.onNewIntent( intent );
	   CKLogMgr.getInstance().log( "TalvilinActivity onNewIntent" );
	   
	   CKMain.getInstance().onNewIntent( intent );
	   SDKLaunchMgr.getInstance().onNewIntent( intent );
       SDKLoginMgr.getInstance().onNewIntent( intent );
       SDKPayMgr.getInstance().onNewIntent( intent );
       SDKADMgr.getInstance().onNewIntent( intent );
       SDKUserCenterMgr.getInstance().onNewIntent( intent );
       SDKExitMgr.getInstance().onNewIntent( intent );
       SDKCheckUpdateMgr.getInstance().onNewIntent( intent );
   }

   @Override
   protected void onDestroy() {
      // Unlike the other callbacks, the managers are notified here before super.onDestroy.
      CKLogMgr.getInstance().log( "TalvilinActivity ondestroy" );
      
      CKMain.getInstance().onDestroy();
      
      SDKLaunchMgr.getInstance().onDestroy();
      SDKLoginMgr.getInstance().onDestroy();
      SDKPayMgr.getInstance().onDestroy();
      SDKADMgr.getInstance().onDestroy();
      SDKUserCenterMgr.getInstance().onDestroy();
      SDKExitMgr.getInstance().onDestroy();
      SDKCheckUpdateMgr.getInstance().onDestroy();
      
      System.gc();
      // Killing the process ends the whole app, including every static singleton, so a later
      // launch starts from fresh state; System.gc just before it is only a request to the runtime.
      android.os.Process.killProcess( android.os.Process.myPid() );
      super.onDestroy();
   }
   
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   super.onActivityResult( requestCode, resultCode, data );
	   CKLogMgr.getInstance().log( "TalvilinActivity onactivityresult" );
	   
	   CKMain.getInstance().onActivityResult( requestCode, resultCode, data );
	   
	   SDKLaunchMgr.getInstance().onActivityResult( requestCode, resultCode, data );
       SDKLoginMgr.getInstance().onActivityResult( requestCode, resultCode, data );
       SDKPayMgr.getInstance().onActivityResult( requestCode, resultCode, data );
       SDKADMgr.getInstance().onActivityResult( requestCode, resultCode, data );
       SDKUserCenterMgr.getInstance().onActivityResult( requestCode, resultCode, data );
       SDKExitMgr.getInstance().onActivityResult( requestCode, resultCode, data );
       SDKCheckUpdateMgr.getInstance().onActivityResult( requestCode, resultCode, data );
   }

   //force the Unity view back to the screen size recorded in onCreate
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged( newConfig );
      // The view's existing layout params are edited in place to the size stored in onCreate
      // before the player itself is told about the new configuration.
      mUnityPlayer.getView().getLayoutParams().width = width;
	  mUnityPlayer.getView().getLayoutParams().height = height;
      CKLogMgr.getInstance().log( "\u5728\u8fd9\u91cc\u5f3a\u5236\u8bbe\u7f6e\u4e00\u4e0b\u5c4f\u5e55\u7684\u5bbd\u548c\u9ad8 width:" + width + " height:" + height ); 
	  mUnityPlayer.configurationChanged( newConfig );
   }
   
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	   super.onRequestPermissionsResult( requestCode, permissions, grantResults );
	   // CKMain and the launch manager receive the result before the log line; the remaining
	   // managers follow it in the usual order.
	   CKMain.getInstance().onRequestPermissionsResult( requestCode, permissions, grantResults );
	   SDKLaunchMgr.getInstance().onRequestPermissionsResult( requestCode, permissions, grantResults );
	   
	   CKLogMgr.getInstance().log( "TalvilinActivity onrequestpermissionresult" );
	   
	   SDKLoginMgr.getInstance().onRequestPermissionsResult( requestCode, permissions, grantResults );
	   SDKPayMgr.getInstance().onRequestPermissionsResult( requestCode, permissions, grantResults );
	   SDKADMgr.getInstance().onRequestPermissionsResult( requestCode, permissions, grantResults );
	   SDKUserCenterMgr.getInstance().onRequestPermissionsResult( requestCode, permissions, grantResults );
	   SDKExitMgr.getInstance().onRequestPermissionsResult( requestCode, permissions, grantResults );
	   SDKCheckUpdateMgr.getInstance().onRequestPermissionsResult( requestCode, permissions, grantResults );
   }
   
   @Override
   public boolean onKeyDown( int keyCode, KeyEvent event ) {
	   // The result of super is discarded and false is returned every time, so the key event is
	   // reported as not consumed even after SDKExitMgr has seen it.
	   super.onKeyDown( keyCode, event );
	   SDKExitMgr.getInstance().onKeyDown( keyCode, event );
	   
	   return false;
   }
	
	public void connectUnityToSDK( final String _jsonStr )
	{
		// Passes the string unchanged to CKUnityAccessMgr; this activity does not parse it.
		CKUnityAccessMgr.getInstance().connectUnityToSDK( _jsonStr );
	}
	
	/**
	 * Screen size in pixels, captured once in onCreate and 0 until then.
	 */
	private int width = 0;
	private int height = 0;
	/**
	 * Static reference returned by getInstance, written only in onCreate and never cleared in this
	 * class.
	 */
	private static TalvilinActivity instance = null;
}
