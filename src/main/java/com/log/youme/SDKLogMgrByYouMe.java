/*
 * Singleton logger for logcat tag "sdklog", with an error path that always writes and a verbose
 * path gated by setIsDebug.
 */
package com.log.youme;

import android.util.Log;

public class SDKLogMgrByYouMe {
	private static SDKLogMgrByYouMe _m_instance = new SDKLogMgrByYouMe();
	
	private String _m_sLogTag = "sdklog";
	private boolean _m_bIsDebug = false;
	
	
	public static SDKLogMgrByYouMe getInstance() {
		if( _m_instance == null ) {
			_m_instance = new SDKLogMgrByYouMe();
		}
		return _m_instance;
	}
	
	public void setIsDebug( boolean _isDebug ) {
		this._m_bIsDebug = _isDebug;
	}
	
	public void logError( String... _logs ) {
		if( _logs == null || _logs.length < 1 ) {
			return;
		}
		
		String szLog = "";
		for( int i = 0; i < _logs.length; ++i ) {
			// Concatenates in order without separators, e.g. ("x", "1") gives "x1".
			szLog += _logs[i];
		}
		
		Log.e( _m_sLogTag, szLog );
	}
	
	public void log( String... _logs ) {
		// Parsed as (!_m_bIsDebug) == true, so this returns whenever debug output is off.
		if( !_m_bIsDebug == true ) {
			return;
		}
		if( _logs == null || _logs.length < 1 ) {
			return;
		}
		
		String szLog = "";
		for( int i = 0; i < _logs.length; ++i ) {
			szLog += _logs[i];
		}
		
		Log.v( _m_sLogTag, szLog );
	}
	
	public void log( String _log ) {
		if( !_m_bIsDebug == true ) {
			return;
		}
		if( _log == null || _log.length() < 1 ) {
			return;
		}
		
		Log.v( _m_sLogTag, _log );
	}
}
