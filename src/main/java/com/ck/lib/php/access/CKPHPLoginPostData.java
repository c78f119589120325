package com.ck.lib.php.access;

/**
 * 发送给php登录验证的相关参数数据类，
 * 非单例，
 * 打包数据时候使用，
 * 设计为 final 只可读取
 * */
public final class CKPHPLoginPostData
{
	/**
	 * All fields are kept exactly as passed; this class does no checks.
	 */
	private String _m_sLoginSignKey;
	private String _m_sRSAPrivateKey;
	private String _m_sLoginSignUrl;
	private int _m_iPlatformID;
	private int _m_iGameID;
	private String _m_sCarrier;
	private String _m_sChannal;
	private String _m_sAdfrom1;
	private String _m_sAdfrom2;
	private String _m_sSDKAdfrom;

	/**
	 * 构造函数
	 * */
	public CKPHPLoginPostData(String _loginSignKey, String _rsaprivateKey, String _loginSignUrl,
			int _platformID, int _gameID, String _carrier, String _channal,
			String _adfrom1, String _adfrom2, String _sdkAdfrom)
	{
		_m_sLoginSignKey = _loginSignKey;
		_m_sRSAPrivateKey = _rsaprivateKey;
		_m_sLoginSignUrl = _loginSignUrl;
		_m_iPlatformID = _platformID;
		_m_iGameID = _gameID;
		_m_sCarrier = _carrier;
		_m_sChannal = _channal;
		_m_sAdfrom1 = _adfrom1;
		_m_sAdfrom2 = _adfrom2;
		_m_sSDKAdfrom = _sdkAdfrom;
	}

	/**
	 * 获取登录验证签名密钥
	 * */
	public String getLoginSignKey()
	{
		return _m_sLoginSignKey;
	}

	/**
	 * 获取RSA私钥
	 * */
	public String getRSAPrivateKey()
	{
		return _m_sRSAPrivateKey;
	}

	/**
	 * 获取登录验证URL
	 * */
	public String getLoginSignUrl()
	{
		return _m_sLoginSignUrl;
	}

	/**
	 * 获取平台编号
	 * */
	public int getPlatformID()
	{
		return _m_iPlatformID;
	}

	/**
	 * 获取游戏编号
	 * */
	public int getGameID()
	{
		return _m_iGameID;
	}

	/**
	 * 获取运营商编号
	 * */
	public String getCarrier()
	{
		return _m_sCarrier;
	}

	/**
	 * 获取渠道
	 * */
	public String getChannal()
	{
		return _m_sChannal;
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
	 * 获取SDK登录来源，如 android-guest、android-google
	 * */
	public String getSDKAdfrom()
	{
		return _m_sSDKAdfrom;
	}
}
