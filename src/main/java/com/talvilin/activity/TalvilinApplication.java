package com.talvilin.activity;

import android.app.Application;

import com.sdk.login.SDKLoginMgr;

/**
 * Application.onCreate runs before any activity is created, so the login manager is set up before
 * TalvilinActivity.onCreate.
 */
public class TalvilinApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		SDKLoginMgr.getInstance().applicationOnCreate( this );
	}
}
