/*
 * Writes SDK messages to Android's log under the tag "sdklog". logError prints at error level
 * whatever the debug flag says, while both log overloads print at verbose level only after
 * setIsDebug(true). A null or empty argument list prints nothing.
 */
package com.log.facebook;

import android.util.Log;

public final class SDKLogMgrByFacebook
{  
	private static SDKLogMgrByFacebook _m_instance = new SDKLogMgrByFacebook();

    private String _m_sLogTag = "sdklog";
    private boolean _m_bIsDebug = false;
	
	//单例
    public static SDKLogMgrByFacebook getInstance()
    {
        if ( _m_instance == null )
        {
            _m_instance = new SDKLogMgrByFacebook();
        }
        
        return _m_instance;
    }
    
    //设置是否调试
    public void setIsDebug( boolean _isDebug )
    {
    	_m_bIsDebug = _isDebug;
    }
    
    //打印日志
    public void logError( String... _logs  )
    {
    	if( _logs == null || _logs.length < 1)
    	{
    		return;
    	}
    
    	// Parts are joined with no separator, so ("a=", "1") prints "a=1", and a null part shows
    	// as the text null.
    	String log = "";
    	for( int i = 0; i < _logs.length; i++ )
    	{
    		log += _logs[i];
    	}
		
    	Log.e( _m_sLogTag, log );
    }
    
    //打印日志
    public void log( String... _logs  )
    {
    	if( !_m_bIsDebug || _logs == null || _logs.length < 1)
    	{
    		return;
    	}
    	
    	String log = "";
    	for( int i = 0; i < _logs.length; i++ )
    	{
    		log += _logs[i];
    	}
		
		Log.v( _m_sLogTag, log );
    }
    
    /**
     * Java picks this overload over the varargs one for a single argument; an empty string is
     * dropped here as well.
     */
    public void log( String _log )
    {
		if( !_m_bIsDebug || _log == null || _log.length() < 1 )
    	{
    		return;
    	}
    	
		Log.v( _m_sLogTag, _log );
    }
}
