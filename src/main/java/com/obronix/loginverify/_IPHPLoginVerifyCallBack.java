package com.obronix.loginverify;

/**
 * The guest login paths report only onLoginSuc or onLoginFail.
 */
public interface _IPHPLoginVerifyCallBack {

	/**
	 * 登录PHP服务器成功
	 * @param _postDataJson PHP返回的结果
	 */
	void onLoginSuc(String _postDataJson);
	
	/**
	 * 登录PHP服务器失败
	 */
	void onLoginFail();
	
	/**
	 * 绑定账号成功
	 * @param _postDataJson PHP返回的结果
	 */
	void onBindSuc(String _postDataJson);
	
	/**
	 * 绑定账号失败
	 */
	void onBindFail();

	/**
	 * 强制绑定失败
	 */
	void onForcedBindFail();
	
	/**
	 * 发送数据到PHP服务器的时候，post请求失败
	 */
	void onPostDataFail();
}
