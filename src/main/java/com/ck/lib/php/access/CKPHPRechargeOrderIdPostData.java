/*
 * Immutable holder for the eighteen string values packed into a request to a PHP service for a
 * game order number. The constructor sets every field and the getters only return them, so an
 * instance is built once, in full, and then only read. No value is parsed or checked, so nulls and
 * empty strings are kept exactly as given.
 */
package com.ck.lib.php.access;

/**
 * 发送给php获取游戏订单号的相关参数数据类，
 * 非单例，
 * 打包数据时候使用，
 * 设计为 final 只可读取
 * */
public final class CKPHPRechargeOrderIdPostData 
{	
	/**
	 * Each field is assigned once, in the constructor, and no setter exists, so its value cannot
	 * change after construction even though the field is not declared final.
	 */
	private String _m_sAdfrom1;
	private String _m_sAdfrom2;
	private String _m_sGameId;
	private String _m_sCarrier;
	private String _m_sPlatformId;
	private String _m_sRechargeCallBackUrl;
	private String _m_sRechargeSignUrl;
	private String _m_sRechargeSignKey;
	private String _m_sAccountId;
	private String _m_sPlayerId;
	private String _m_sMoney;
	private String _m_sCurrency;
	private String _m_sServerId;
	private String _m_sNum;
	private String _m_sGameProductId;
	private String _m_sGameProductName;
	private String _m_sSDKProductId;
	private String _m_sGameExtInfo;
	
	/**
	 * 构造函数
	 * */
	public CKPHPRechargeOrderIdPostData(String _adfrom1, String _adfrom2, String _gameId,
			String _carrier, String _platformId, String _rechargeSignUrl, String _rechargeSignKey, 
			String _accountId, String _playerId, String _money,
			String _currency, String _serverId, String _num,String _gameProductId, 
			String _gameProductName, String _sdkProductId, String _rechargeCallBackUrl,String _gameExtInfo)
	{
		_m_sAdfrom1 = _adfrom1;
		_m_sAdfrom2 = _adfrom2;
		_m_sGameId = _gameId;
		_m_sCarrier = _carrier;
		_m_sPlatformId = _platformId;
		// The callback URL is the second-to-last constructor argument, not the sixth as the field
		// order suggests, so positional callers must follow the parameter list.
		_m_sRechargeCallBackUrl = _rechargeCallBackUrl;
		_m_sRechargeSignUrl = _rechargeSignUrl;
		_m_sRechargeSignKey = _rechargeSignKey;
		_m_sAccountId = _accountId;
		_m_sPlayerId = _playerId;
		// Money and quantity stay strings with no numeric check, so their format is whatever the
		// caller passes, for example "6.99" with currency "USD".
		_m_sMoney = _money;
		_m_sCurrency = _currency;
		_m_sServerId = _serverId;
		_m_sNum = _num;
		_m_sGameProductId = _gameProductId;
		_m_sGameProductName = _gameProductName;
		_m_sSDKProductId = _sdkProductId;
		_m_sGameExtInfo = _gameExtInfo;
	}
	
	/**
	 * 获取adfrom1
	 * */
	public String getAdfrom1()
	{
		return _m_sAdfrom1;
	}
	
	/**
	 * 获取adfrom2
	 * */
	public String getAdfrom2()
	{
		return _m_sAdfrom2;
	}

	/**
	 * 获取游戏编号
	 * */
	public String getGameId()
	{
		return _m_sGameId;
	}

	/**
	 * 获取运营商编号
	 * */
	public String getCarrier()
	{
		return _m_sCarrier;
	}

	/**
	 * 获取平台编号
	 * */
	public String getPlatformId()
	{
		return _m_sPlatformId;
	}
	
	/**
	 * 获取充值回调  
	 * */
	public String getRechargeCallBackUrl()
	{
		return _m_sRechargeCallBackUrl;
	}

	/**
	 * 获取充值验证签名URL
	 * */
	public String getRechargeSignUrl()
	{
		return _m_sRechargeSignUrl;
	}
	
	/**
	 * 获取充值验证签名密钥
	 * */
	public String getRechargeSignKey()
	{
		// The signing key is returned as stored; nothing here encodes or hides it.
		return _m_sRechargeSignKey;
	}
	
	/**
	 * 获取游戏账号ID
	 * */
	public String getAccountId()
	{
		return _m_sAccountId;
	}

	/**
	 * 获取游戏角色ID
	 * */
	public String getPlayerId()
	{
		return _m_sPlayerId;
	}

	/**
	 * 获取充值金额
	 * */
	public String getMoney()
	{
		return _m_sMoney;
	}

	/**
	 * 获取货币代码
	 * 美元:USD
	 * 人民币:CNY
	 * */
	public String getCurrency()
	{
		return _m_sCurrency;
	}

	/**
	 * 获取服务器编号
	 * */
	public String getServerId()
	{
		return _m_sServerId;
	}

	/**
	 * 获取商品数量
	 * */
	public String getNum()
	{
		return _m_sNum;
	}
	
	/**
	 * 获取游戏商品编号 
	 * */
	public String getGameProductId()
	{
		return _m_sGameProductId;
	}

	/**
	 * 获取游戏商品名字
	 * */
	public String getGameProductName()
	{
		return _m_sGameProductName;
	}

	/**
	 * 获取渠道商品ID
	 */
	public String getSDKProductID()
	{
		// The getter spells the suffix "ID" while the field and constructor argument use "Id", so
		// callers must use this exact name.
		return _m_sSDKProductId;
	}
	
	/**
	 * 获取游戏扩展数据
	 */
	public String getGameExtInfo()
	{
		return _m_sGameExtInfo;
	}
	
}
