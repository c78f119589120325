package com.ck.lib.tool.httppost;

import android.os.Handler;
import android.os.Looper;

import com.ck.lib.tool.CKLogMgr;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Posts to the game's PHP server. The request runs on a background thread with HttpURLConnection;
 * the answer comes back on the main thread: a 2xx reply gives onSuc(body), another status gives
 * onFaile(status), a bad url or an IO error gives onFaile(-1).
 */
public class CKHttpPostMgr
{
	private static CKHttpPostMgr _m_instance = new CKHttpPostMgr();

	private final int _m_iConnectTimeout = 15 * 1000;
	private final int _m_iReadTimeout = 30 * 1000;
	private final ExecutorService _m_executor = Executors.newCachedThreadPool( new ThreadFactory()
	{
		@Override
		public Thread newThread( Runnable _runnable )
		{
			Thread thread = new Thread( _runnable, "CKHttpPost" );
			thread.setDaemon( true );
			return thread;
		}
	} );

	public static CKHttpPostMgr getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKHttpPostMgr();
		}

		return _m_instance;
	}

	/**
	 * Form-encoded UTF-8 POST of the parameters (a null value is sent as an empty one).
	 */
	public void postDataByData( final String _url, final Map<String, String> _params, final _ICKHttpPostCallBack _callBack )
	{
		CKLogMgr.getInstance().log( "CKHttpPostMgr postDataByData url:", _url );
		_m_executor.execute( new Runnable()
		{
			@Override
			public void run()
			{
				StringBuilder body = new StringBuilder();
				try
				{
					if ( _params != null )
					{
						for ( Map.Entry<String, String> entry : _params.entrySet() )
						{
							if ( body.length() > 0 )
							{
								body.append( '&' );
							}
							String value = entry.getValue() == null ? "" : entry.getValue();
							body.append( URLEncoder.encode( entry.getKey(), "UTF-8" ) ).append( '=' ).append( URLEncoder.encode( value, "UTF-8" ) );
						}
					}
				}
				catch ( Exception e )
				{
					CKLogMgr.getInstance().logError( "CKHttpPostMgr 编码post参数异常 e:", e.toString() );
					_answer( _callBack, -1, null );
					return;
				}
				_post( _url, "application/x-www-form-urlencoded; charset=utf-8", body.toString(), _callBack );
			}
		} );
	}

	/**
	 * POST of the JSON text as the body.
	 */
	public void postDataByAJ( final String _url, final String _json, final _ICKHttpPostCallBack _callBack )
	{
		CKLogMgr.getInstance().log( "CKHttpPostMgr postDataByAJ url:", _url );
		_m_executor.execute( new Runnable()
		{
			@Override
			public void run()
			{
				_post( _url, "application/json; charset=utf-8", _json == null ? "" : _json, _callBack );
			}
		} );
	}

	/**
	 * The "sign" of a PHP request: the lowercase hex MD5 of the parameters sorted by name, joined as
	 * k=v with &amp; (a null value as an empty one), followed by the sign key.
	 */
	public String makeSign( Map<String, String> _params, String _signKey )
	{
		StringBuilder text = new StringBuilder();
		for ( Map.Entry<String, String> entry : new TreeMap<>( _params ).entrySet() )
		{
			if ( text.length() > 0 )
			{
				text.append( '&' );
			}
			text.append( entry.getKey() ).append( '=' ).append( entry.getValue() == null ? "" : entry.getValue() );
		}
		text.append( _signKey == null ? "" : _signKey );

		StringBuilder sign = new StringBuilder();
		try
		{
			for ( byte b : MessageDigest.getInstance( "MD5" ).digest( text.toString().getBytes( StandardCharsets.UTF_8 ) ) )
			{
				sign.append( String.format( "%02x", b & 0xff ) );
			}
		}
		catch ( Exception e )
		{
			CKLogMgr.getInstance().logError( "CKHttpPostMgr 计算签名异常 e:", e.toString() );
		}
		return sign.toString();
	}

	// runs on the background thread
	private void _post( String _url, String _contentType, String _body, _ICKHttpPostCallBack _callBack )
	{
		HttpURLConnection connection = null;
		try
		{
			byte[] bytes = _body.getBytes( StandardCharsets.UTF_8 );
			connection = (HttpURLConnection) new URL( _url ).openConnection();
			connection.setConnectTimeout( _m_iConnectTimeout );
			connection.setReadTimeout( _m_iReadTimeout );
			connection.setUseCaches( false );
			connection.setDoOutput( true );
			connection.setRequestMethod( "POST" );
			connection.setRequestProperty( "Content-Type", _contentType );
			connection.setFixedLengthStreamingMode( bytes.length );
			try ( OutputStream out = connection.getOutputStream() )
			{
				out.write( bytes );
			}

			int status = connection.getResponseCode();
			if ( status < 200 || status > 299 )
			{
				CKLogMgr.getInstance().log( "CKHttpPostMgr post 被拒绝 status:" + status, " url:", _url );
				_answer( _callBack, status, null );
				return;
			}

			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try ( InputStream in = connection.getInputStream() )
			{
				byte[] buffer = new byte[4096];
				int count;
				while ( ( count = in.read( buffer ) ) != -1 )
				{
					reply.write( buffer, 0, count );
				}
			}
			_answer( _callBack, status, new String( reply.toByteArray(), StandardCharsets.UTF_8 ) );
		}
		catch ( Exception e )
		{
			// a bad url (also a non-http one) or an IO error
			CKLogMgr.getInstance().logError( "CKHttpPostMgr post 失败 url:", String.valueOf( _url ), " e:", e.toString() );
			_answer( _callBack, -1, null );
		}
		finally
		{
			if ( connection != null )
			{
				connection.disconnect();
			}
		}
	}

	private void _answer( final _ICKHttpPostCallBack _callBack, final int _status, final String _body )
	{
		if ( _callBack == null )
		{
			return;
		}

		new Handler( Looper.getMainLooper() ).post( new Runnable()
		{
			@Override
			public void run()
			{
				if ( _body != null )
				{
					_callBack.onSuc( _body );
				}
				else
				{
					_callBack.onFaile( _status );
				}
			}
		} );
	}
}
