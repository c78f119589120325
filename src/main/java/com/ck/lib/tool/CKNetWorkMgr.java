/*
 * Turns the device's active connection into a short label for reporting. getCurrentNetworkType
 * asks ConnectivityManager for the active network, reports "none" when it cannot be found or is
 * not connected, and otherwise picks a label from the network's type and, for mobile data, its
 * subtype.
 */
package com.ck.lib.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of the current connection: "none", "wifi", "2G", "3G", "4G", "5G" or "other".
 */
public class CKNetWorkMgr
{
	private static CKNetWorkMgr _m_instance = new CKNetWorkMgr();

	public static CKNetWorkMgr getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKNetWorkMgr();
		}

		return _m_instance;
	}

	/**
	 * A mobile connection is graded by its radio type; any other connected type is "other".
	 */
	public String getCurrentNetworkType( Context _context )
	{
		// A missing context is logged but reported as "none", so callers cannot tell it apart from
		// having no connection.
		if ( _context == null )
		{
			CKLogMgr.getInstance().logError( "CKNetWorkMgr getCurrentNetworkType 失败，_context == null" );
			return "none";
		}

		ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService( Context.CONNECTIVITY_SERVICE );
		if ( connectivityManager == null )
		{
			return "none";
		}

		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// A network that is still connecting also counts as "none".
		if ( info == null || !info.isConnected() )
		{
			return "none";
		}

		if ( info.getType() == ConnectivityManager.TYPE_WIFI )
		{
			return "wifi";
		}

		// Types such as Ethernet or Bluetooth end here.
		if ( info.getType() != ConnectivityManager.TYPE_MOBILE )
		{
			return "other";
		}

		// The subtype constants are compile-time ints, so the NR case also compiles into builds
		// for older devices.
		switch ( info.getSubtype() )
		{
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GSM:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				return "3G";
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_IWLAN:
				return "4G";
			case TelephonyManager.NETWORK_TYPE_NR:
				return "5G";
			// Covers NETWORK_TYPE_UNKNOWN and any subtype not listed above, so a new radio type
			// shows up as "other".
			default:
				return "other";
		}
	}
}
