package com.ck.lib.tool;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Singleton logger of the CK library. logError always writes; log writes only in debug mode.
 * Debug mode is on while the file ckdebug.txt lies in the app's external files folder, and that
 * file's text is handed to Unity as its own debug settings.
 */
public class CKLogMgr
{
	private static CKLogMgr _m_instance = new CKLogMgr();

	private final String _m_sLogTag = "cklog";
	private final String _m_sDebugFileName = "ckdebug.txt";
	private boolean _m_bIsDebug = false;
	private Context _m_context = null;

	public static CKLogMgr getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKLogMgr();
		}

		return _m_instance;
	}

	/**
	 * Set by CKMain.onCreate; the debug file is looked up through this context.
	 */
	public void setContext( Context _context )
	{
		_m_context = _context == null ? null : _context.getApplicationContext();
	}

	/**
	 * The debug flag as isDebug last read it.
	 */
	public boolean getIsDebug()
	{
		return _m_bIsDebug;
	}

	/**
	 * Reads the debug switch again (the debug file is there or not), keeps it and returns it.
	 */
	public boolean isDebug()
	{
		File debugFile = _getDebugFile();
		_m_bIsDebug = debugFile != null && debugFile.isFile();
		return _m_bIsDebug;
	}

	/**
	 * The debug file's text, trimmed; an empty string when there is no debug file.
	 */
	public String getDebugFileStr()
	{
		File debugFile = _getDebugFile();
		if ( debugFile == null || !debugFile.isFile() )
		{
			return "";
		}

		StringBuilder text = new StringBuilder();
		try ( BufferedReader reader = new BufferedReader( new InputStreamReader( new FileInputStream( debugFile ), "UTF-8" ) ) )
		{
			String line;
			while ( ( line = reader.readLine() ) != null )
			{
				text.append( line ).append( '\n' );
			}
		}
		catch ( IOException e )
		{
			logError( "读取调试文件失败 e:", e.toString() );
			return "";
		}

		return text.toString().trim();
	}

	//打印错误日志
	public void logError( String... _logs )
	{
		if ( _logs == null || _logs.length < 1 )
		{
			return;
		}

		Log.e( _m_sLogTag, _join( _logs ) );
	}

	//打印日志
	public void log( String... _logs )
	{
		if ( !_m_bIsDebug || _logs == null || _logs.length < 1 )
		{
			return;
		}

		Log.v( _m_sLogTag, _join( _logs ) );
	}

	private String _join( String[] _logs )
	{
		StringBuilder log = new StringBuilder();
		for ( String part : _logs )
		{
			log.append( part );
		}
		return log.toString();
	}

	private File _getDebugFile()
	{
		if ( _m_context == null )
		{
			return null;
		}

		File dir = _m_context.getExternalFilesDir( null );
		return dir == null ? null : new File( dir, _m_sDebugFileName );
	}
}
