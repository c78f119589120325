package com.ck.lib.php.access;

import java.util.HashMap;
import java.util.Map;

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
	 * 获取登录验证URL
	 * */
	public String getLoginSignUrl()
	{
		return _m_sLoginSignUrl;
	}

	/**
	 * The fields every request to the login url carries, with the operation's action and the
	 * device's udid (the current guest); a null value is signed and sent as an empty one.
	 * */
	public Map<String, String> makeLoginParams(String _action, String _udid)
	{
		Map<String, String> params = new HashMap<>();
		params.put("action", _action);
		params.put("udid", _udid);
		params.put("platformID", String.valueOf(_m_iPlatformID));
		params.put("gameID", String.valueOf(_m_iGameID));
		params.put("carrier", _m_sCarrier);
		params.put("channal", _m_sChannal);
		params.put("adfrom1", _m_sAdfrom1);
		params.put("adfrom2", _m_sAdfrom2);
		params.put("sdkAdfrom", _m_sSDKAdfrom);
		return params;
	}
}
