/*
 * Holds the SDK settings fixed in code and serves them through a lazily guarded singleton: storage
 * permissions to request at runtime, an empty list of system permissions, four login types and
 * Google as the pay type.
 */
package com.talvilin.config;

import com.sdk.loginenum.SDKEnumLoginType;
import com.sdk.payenum.SDKEnumPayType;

public class TalvilinConfig
{
	private static TalvilinConfig instance = new TalvilinConfig();

	public static TalvilinConfig getInstance()
	{
		// The field is already set at class load and never assigned null, so this branch is not
		// taken.
		if (instance == null)
		{
			instance = new TalvilinConfig();
		}
		return instance;
	}

	/**
	 * SDK特殊处理,需要unity动态申请的权限 读写权限,直接写死需要的权限
	 */
	private String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"};

	/** SDK特殊处理,系统声明的权限,直接写死需要的权限 */
	private String[] systemPermissions = new String[0];


	/**
	 * 引用SDK登录的方式，直接写死需要的
	 */
	private SDKEnumLoginType[] sdkLoginTypes = {SDKEnumLoginType.Guest, SDKEnumLoginType.Facebook,
			SDKEnumLoginType.Google, SDKEnumLoginType.VK};

	/**
	 * 引用SDK的支付类型，直接写死需要的
	 */
	private SDKEnumPayType sdkPayType = SDKEnumPayType.GOOGLE;

	/** 获取权限的配置 */
	public String[] getPermissions()
	{
		// Returns the field itself, not a copy, so writing into the array changes what every later
		// caller receives.
		return permissions;
	}

	public String[] getSystemPermissions()
	{
		return systemPermissions;
	}

	/** 返回支持的登录渠道 */
	public SDKEnumLoginType[] getSDKLoginTypes()
	{
		return sdkLoginTypes;
	}
	
	/** 返回SDK的支付渠道 */
	public SDKEnumPayType getSDKPayType()
	{
		return sdkPayType;
	}
}
