package com.ck.lib.tool;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The mobile network operator code (MCC+MNC, e.g. "46000") of the registered network.
 */
public class CKAPNMgr
{
	private static CKAPNMgr _m_instance = new CKAPNMgr();

	public static CKAPNMgr getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKAPNMgr();
		}

		return _m_instance;
	}

	/**
	 * "" when there is no context, no telephony service or no registered network.
	 */
	public String getNetWorkCode( Context _context )
	{
		if ( _context == null )
		{
			CKLogMgr.getInstance().logError( "CKAPNMgr getNetWorkCode 失败，_context == null" );
			return "";
		}

		TelephonyManager telephonyManager = (TelephonyManager) _context.getSystemService( Context.TELEPHONY_SERVICE );
		if ( telephonyManager == null )
		{
			return "";
		}

		String code = telephonyManager.getNetworkOperator();
		if ( code == null )
		{
			return "";
		}

		return code;
	}
}
