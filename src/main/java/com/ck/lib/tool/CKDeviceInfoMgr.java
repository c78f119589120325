package com.ck.lib.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.ck.lib.main.CKMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Device facts for Unity and the PHP events. Every getter reads the device again; nothing is
 * cached. Storage sizes are in KB.
 */
public class CKDeviceInfoMgr
{
	private static CKDeviceInfoMgr _m_instance = new CKDeviceInfoMgr();

	private final String _m_sCpuMaxFreqPath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
	private final String _m_sCpuMinFreqPath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";

	public static CKDeviceInfoMgr getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKDeviceInfoMgr();
		}

		return _m_instance;
	}

	//系统API等级
	public int getDeviceAndroidSDKVersionCode()
	{
		return Build.VERSION.SDK_INT;
	}

	//系统版本号
	public String getDeviceAndroidSDKVersion()
	{
		return Build.VERSION.RELEASE;
	}

	//设备型号
	public String getDeviceModel()
	{
		return Build.MODEL;
	}

	/**
	 * Since Android 6 the system answers the constant 02:00:00:00:00:00. "" without an activity.
	 */
	public String getMacAddress()
	{
		Activity activity = CKMain.getInstance().getActivity();
		if ( activity == null )
		{
			CKLogMgr.getInstance().logError( "CKDeviceInfoMgr getMacAddress 失败，activity == null" );
			return "";
		}

		WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService( Context.WIFI_SERVICE );
		if ( wifiManager == null )
		{
			return "";
		}

		WifiInfo info = wifiManager.getConnectionInfo();
		if ( info == null || info.getMacAddress() == null )
		{
			return "";
		}

		return info.getMacAddress();
	}

	/**
	 * The first IPv4 address of any interface that is not loopback, or "".
	 */
	public String getIp()
	{
		try
		{
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while ( interfaces != null && interfaces.hasMoreElements() )
			{
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while ( addresses.hasMoreElements() )
				{
					InetAddress address = addresses.nextElement();
					if ( address instanceof Inet4Address && !address.isLoopbackAddress() )
					{
						return address.getHostAddress();
					}
				}
			}
		}
		catch ( SocketException e )
		{
			CKLogMgr.getInstance().logError( "CKDeviceInfoMgr getIp 失败：", e.toString() );
		}

		return "";
	}

	/**
	 * "<width>x<height>" in pixels from the display's real metrics, e.g. "1080x2340".
	 */
	public String getSceenResolution( Activity _activity )
	{
		if ( _activity == null )
		{
			CKLogMgr.getInstance().logError( "CKDeviceInfoMgr getSceenResolution 失败，_activity == null" );
			return "";
		}

		// getRealMetrics exists from API 17; below that the metrics leave out the system bars.
		DisplayMetrics dm = new DisplayMetrics();
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 )
		{
			_activity.getWindowManager().getDefaultDisplay().getMetrics( dm );
		}
		else
		{
			_activity.getWindowManager().getDefaultDisplay().getRealMetrics( dm );
		}
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	//系统语言，例如 "zh"、"en"
	public String getLanguage()
	{
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Total RAM in bytes; 0 without an activity.
	 */
	public long getTotalMemory()
	{
		Activity activity = CKMain.getInstance().getActivity();
		if ( activity == null )
		{
			CKLogMgr.getInstance().logError( "CKDeviceInfoMgr getTotalMemory 失败，activity == null" );
			return 0;
		}

		ActivityManager activityManager = (ActivityManager) activity.getSystemService( Context.ACTIVITY_SERVICE );
		if ( activityManager == null )
		{
			return 0;
		}

		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo( memoryInfo );
		return memoryInfo.totalMem;
	}

	//CPU核数
	public int getNumCores()
	{
		return Runtime.getRuntime().availableProcessors();
	}

	//CPU最大频率 kHz，读取失败为0
	public long getCpuFrequence()
	{
		return _readCpuFreq( _m_sCpuMaxFreqPath );
	}

	//CPU最小频率 kHz，读取失败为0
	public long getMinCpuFreq()
	{
		return _readCpuFreq( _m_sCpuMinFreqPath );
	}

	/**
	 * The app's versionName; null when it cannot be read.
	 */
	public String getAppVersionName( Activity _activity )
	{
		if ( _activity == null )
		{
			CKLogMgr.getInstance().logError( "CKDeviceInfoMgr getAppVersionName 失败，_activity == null" );
			return null;
		}

		try
		{
			return _activity.getPackageManager().getPackageInfo( _activity.getPackageName(), 0 ).versionName;
		}
		catch ( PackageManager.NameNotFoundException e )
		{
			CKLogMgr.getInstance().logError( "CKDeviceInfoMgr getAppVersionName 失败：", e.toString() );
			return null;
		}
	}

	/**
	 * Available space in KB on the file system that holds _path; 0 when the path does not exist.
	 */
	public long getTargetPathStorageSize( String _path )
	{
		if ( _path == null || _path.isEmpty() || !new File( _path ).exists() )
		{
			CKLogMgr.getInstance().log( "CKDeviceInfoMgr getTargetPathStorageSize 路径不存在：", _path + "" );
			return 0;
		}

		return _getAvailableSize( _path );
	}

	//内部存储总大小 KB
	public long getTotalInternalStorageSize()
	{
		return _getTotalSize( Environment.getDataDirectory().getPath() );
	}

	//内部存储可用大小 KB
	public long getAvailableInternalStorageSize()
	{
		return _getAvailableSize( Environment.getDataDirectory().getPath() );
	}

	//外部存储总大小 KB，未挂载为0
	public long getTotalExternalStorageSize()
	{
		if ( !_isExternalStorageMounted() )
		{
			return 0;
		}

		return _getTotalSize( Environment.getExternalStorageDirectory().getPath() );
	}

	//外部存储可用大小 KB，未挂载为0
	public long getAvailableExternalStorageSize()
	{
		if ( !_isExternalStorageMounted() )
		{
			return 0;
		}

		return _getAvailableSize( Environment.getExternalStorageDirectory().getPath() );
	}

	/**
	 * Total size in KB of the file system that holds _path. The byte getters exist from API 18.
	 */
	private long _getTotalSize( String _path )
	{
		StatFs statFs = new StatFs( _path );
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 )
		{
			return (long) statFs.getBlockCount() * statFs.getBlockSize() / 1024;
		}

		return statFs.getTotalBytes() / 1024;
	}

	/**
	 * Available size in KB of the file system that holds _path.
	 */
	private long _getAvailableSize( String _path )
	{
		StatFs statFs = new StatFs( _path );
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 )
		{
			return (long) statFs.getAvailableBlocks() * statFs.getBlockSize() / 1024;
		}

		return statFs.getAvailableBytes() / 1024;
	}

	private boolean _isExternalStorageMounted()
	{
		return Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() );
	}

	/**
	 * The first line of a cpufreq file as a number; 0 when the file cannot be read or parsed.
	 */
	private long _readCpuFreq( String _path )
	{
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader( new FileReader( _path ) );
			String line = reader.readLine();
			if ( line == null )
			{
				return 0;
			}
			return Long.parseLong( line.trim() );
		}
		catch ( IOException | NumberFormatException e )
		{
			CKLogMgr.getInstance().log( "CKDeviceInfoMgr 读取CPU频率失败：", _path, " ", e.toString() );
			return 0;
		}
		finally
		{
			if ( reader != null )
			{
				try
				{
					reader.close();
				}
				catch ( IOException e )
				{
					e.printStackTrace();
				}
			}
		}
	}
}
