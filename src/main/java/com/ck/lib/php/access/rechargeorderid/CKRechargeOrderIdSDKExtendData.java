/*
 * Builds a JSON object text of SDK extension parameters whose first entry is "type" set to the SDK
 * channel string. The constructor opens the object, addData can then be called any number of
 * times, and getSDKExtendData is read last. A JSONException in either step is logged and printed
 * rather than thrown, so the caller gets no sign of failure.
 */
package com.ck.lib.php.access.rechargeorderid;

import com.ck.lib.tool.CKLogMgr;

import org.json.JSONException;
import org.json.JSONStringer;

public class CKRechargeOrderIdSDKExtendData
{
	// SDK的渠道标示
	private String _m_sSDKType = null;
	private JSONStringer _m_jSDKExtendJson = null;
	
	public CKRechargeOrderIdSDKExtendData(String _SDKType)
	{  
		
		_m_sSDKType = _SDKType;
		_m_jSDKExtendJson = new JSONStringer();
		try
		{
			// If opening the object fails, the stringer is still non-null, so later addData calls
			// go on writing into it.
			_m_jSDKExtendJson.object();
			_m_jSDKExtendJson.key("type");
			_m_jSDKExtendJson.value(_m_sSDKType);
		}
		catch (JSONException e)
		{
			
			String strError = "CKRechargeOrderIdSDKExtendData 创建 请求PHP游戏订单号需要用到的 SDK扩展参数数据对象时 异常，e:";
			CKLogMgr.getInstance().logError(strError, e.toString());
			e.printStackTrace();
		}	 
		
		
	}
	
	public void addData(String _key, String _value)
	{
		if(_m_jSDKExtendJson != null)
		{
			try
			{
				// key and value are written as a pair. For example, type "x" followed by
				// addData("a","b") yields {"type":"x","a":"b"} once the brace is appended.
				_m_jSDKExtendJson.key(_key);
				_m_jSDKExtendJson.value(_value);
			}
			catch (JSONException e)
			{
				
				String strError = "CKRechargeOrderIdSDKExtendData 添加 请求PHP游戏订单号需要用到的 SDK扩展参数数据时  异常，e:";
				CKLogMgr.getInstance().logError(strError, e.toString());
				e.printStackTrace();
			}
		}
	}
	
	// 获取SDK扩展数据  
	// The object stays open for addData, so the returned text gets its closing brace here.
	public String getSDKExtendData()
	{
		return _m_jSDKExtendJson == null ? null:_m_jSDKExtendJson.toString() + "}";
	}
}
