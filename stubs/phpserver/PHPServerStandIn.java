// Stand-in for the game's PHP server, written for this project from its call sites; not the
// server's code. It runs on a loopback port for the tests and the example and keeps everything in
// memory; the sign keys and the config, notice and goods answers come from php-data.json.
package phpserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's PHP server on InetAddress.getLoopbackAddress(), port 0. Every request is a POST;
 * answers are JSON: 200 for a success, 4xx with {"code":status,"msg":...} for a refusal.
 * Paths: /login, /recharge/sign, /recharge/callback, /config, /notice, /goods, /event, /email.
 */
public class PHPServerStandIn
{
	private static final String[] SDK_USER_ID_KEYS = { "uid", "id", "UID", "code" };

	private final JSONObject _m_data;
	private HttpServer _m_server;
	private String _m_sBaseUrl;

	private int _m_iNextUid = 10001;
	private int _m_iNextOrderId = 1;
	// udid -> its guest account
	private final Map<String, Account> _m_guests = new HashMap<>();
	// sdkAdfrom + "|" + SDK user id -> the account that holds it
	private final Map<String, Account> _m_sdkUsers = new HashMap<>();
	// game order id -> paid
	private final Map<String, Boolean> _m_orders = new HashMap<>();
	private final List<String> _m_events = new ArrayList<>();
	private final Map<String, String> _m_emails = new HashMap<>();

	private static class Account
	{
		final String uid;
		final Set<String> sdkUsers = new HashSet<>();

		Account( String _uid )
		{
			uid = _uid;
		}
	}

	private static class Refused extends Exception
	{
		private static final long serialVersionUID = 1L;
		final int status;

		Refused( int _status, String _msg )
		{
			super( _msg );
			status = _status;
		}
	}

	public PHPServerStandIn( File _dataFile ) throws IOException, JSONException
	{
		_m_data = new JSONObject( new String( Files.readAllBytes( _dataFile.toPath() ), StandardCharsets.UTF_8 ) );
	}

	/** Starts listening and returns the base url "http://<loopback>:<port>". */
	public synchronized String start() throws IOException
	{
		InetAddress loopback = InetAddress.getLoopbackAddress();
		_m_server = HttpServer.create( new InetSocketAddress( loopback, 0 ), 0 );
		_m_server.createContext( "/", this::_handle );
		_m_server.start();
		String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
		_m_sBaseUrl = "http://" + host + ":" + _m_server.getAddress().getPort();
		return _m_sBaseUrl;
	}

	public synchronized void stop()
	{
		if ( _m_server != null )
		{
			_m_server.stop( 0 );
			_m_server = null;
		}
	}

	/** The JSON text of every event posted to /event, oldest first. */
	public synchronized List<String> getEvents()
	{
		return new ArrayList<>( _m_events );
	}

	/** The e-mail bound to a uid through /email, or null. */
	public synchronized String getEmail( String _uid )
	{
		return _m_emails.get( _uid );
	}

	private void _handle( HttpExchange _exchange ) throws IOException
	{
		int status = 200;
		String reply;
		try
		{
			if ( !"POST".equals( _exchange.getRequestMethod() ) )
			{
				throw new Refused( 405, "POST only" );
			}
			String body;
			try ( InputStream in = _exchange.getRequestBody() )
			{
				body = new String( in.readAllBytes(), StandardCharsets.UTF_8 );
			}
			synchronized ( this )
			{
				reply = _answer( _exchange.getRequestURI().getPath(), body ).toString();
			}
		}
		catch ( Refused e )
		{
			status = e.status;
			reply = _refusal( status, e.getMessage() );
		}
		catch ( Exception e )
		{
			status = 500;
			reply = _refusal( status, e.toString() );
		}

		byte[] bytes = reply.getBytes( StandardCharsets.UTF_8 );
		_exchange.getResponseHeaders().set( "Content-Type", "application/json; charset=utf-8" );
		_exchange.sendResponseHeaders( status, bytes.length );
		try ( OutputStream out = _exchange.getResponseBody() )
		{
			out.write( bytes );
		}
	}

	private JSONObject _answer( String _path, String _body ) throws Exception
	{
		switch ( _path )
		{
			case "/login":
				return _login( _form( _body ) );
			case "/recharge/sign":
				return _rechargeSign( _form( _body ) );
			case "/recharge/callback":
				return _rechargeCallBack( _form( _body ) );
			case "/config":
			case "/notice":
			case "/goods":
				return _fromData( _path.substring( 1 ), _form( _body ) );
			case "/event":
				_m_events.add( _json( _body, "event" ).toString() );
				return _ok();
			case "/email":
				return _email( _json( _body, "e-mail request" ) );
			default:
				throw new Refused( 404, "unknown path " + _path );
		}
	}

	// ---------------------------------------------------------------- /login

	private JSONObject _login( Map<String, String> _params ) throws Exception
	{
		_checkSign( _params, _m_data.getString( "loginSignKey" ) );
		String action = _get( _params, "action" );
		String op = _get( _params, "op" );
		String udid = _get( _params, "udid" );
		if ( udid.isEmpty() )
		{
			throw new Refused( 400, "udid missing" );
		}

		switch ( action )
		{
			case "guestLogin":
			{
				if ( "Login".equals( op ) && _m_guests.containsKey( udid ) )
				{
					return _loginReply( _m_guests.get( udid ), false );
				}
				if ( !"Login".equals( op ) && !"resetGuestLogin".equals( op ) )
				{
					throw new Refused( 400, "unknown op " + op + " for guestLogin" );
				}
				// a first login, or a reset: the udid gets a new guest account
				Account account = _newAccount();
				_m_guests.put( udid, account );
				return _loginReply( account, true );
			}
			case "sdkLogin":
			case "sdkGuestLogin":
				return _sdkLogin( op, udid, _get( _params, "sdkAdfrom" ) + "|" + _sdkUserId( _get( _params, "loginJson" ) ) );
			case "isBind":
			{
				Account guest = _guest( udid );
				JSONObject reply = _ok();
				reply.put( "uid", guest.uid );
				reply.put( "bindState", !guest.sdkUsers.isEmpty() );
				return reply;
			}
			default:
				throw new Refused( 400, "unknown action " + action );
		}
	}

	private JSONObject _sdkLogin( String _op, String _udid, String _sdkUser ) throws Exception
	{
		Account holder = _m_sdkUsers.get( _sdkUser );
		if ( "Login".equals( _op ) )
		{
			if ( holder != null )
			{
				return _loginReply( holder, false );
			}
			Account account = _newAccount();
			account.sdkUsers.add( _sdkUser );
			_m_sdkUsers.put( _sdkUser, account );
			return _loginReply( account, true );
		}
		if ( !"bind".equals( _op ) && !"forcedBind".equals( _op ) )
		{
			throw new Refused( 400, "unknown op " + _op + " for an SDK login" );
		}

		Account guest = _guest( _udid );
		if ( holder != null && holder != guest )
		{
			if ( "bind".equals( _op ) )
			{
				throw new Refused( 409, "this SDK account is bound to uid " + holder.uid );
			}
			// forcedBind moves it
			holder.sdkUsers.remove( _sdkUser );
		}
		guest.sdkUsers.add( _sdkUser );
		_m_sdkUsers.put( _sdkUser, guest );
		JSONObject reply = _loginReply( guest, false );
		reply.put( "bindState", true );
		return reply;
	}

	private Account _guest( String _udid ) throws Refused
	{
		Account guest = _m_guests.get( _udid );
		if ( guest == null )
		{
			throw new Refused( 404, "no guest account for this udid" );
		}
		return guest;
	}

	private Account _newAccount()
	{
		return new Account( String.valueOf( _m_iNextUid++ ) );
	}

	// the SDK user id from whichever key the SDK's login JSON has
	private String _sdkUserId( String _loginJson ) throws Refused
	{
		JSONObject json = _json( _loginJson, "loginJson" );
		for ( String key : SDK_USER_ID_KEYS )
		{
			String value = json.optString( key, "" );
			if ( !value.isEmpty() )
			{
				return value;
			}
		}
		throw new Refused( 400, "loginJson has no SDK user id" );
	}

	private JSONObject _loginReply( Account _account, boolean _isNew ) throws Exception
	{
		JSONObject playerInfo = new JSONObject();
		playerInfo.put( "uid", _account.uid );
		playerInfo.put( "userStatus", _isNew );
		JSONObject reply = _ok();
		reply.put( "uid", _account.uid );
		reply.put( "player_info", URLEncoder.encode( playerInfo.toString(), "UTF-8" ) );
		return reply;
	}

	// ---------------------------------------------------------------- recharge

	private JSONObject _rechargeSign( Map<String, String> _params ) throws Exception
	{
		_checkSign( _params, _m_data.getString( "rechargeSignKey" ) );
		String orderId = String.format( "GO%08d", _m_iNextOrderId++ );
		_m_orders.put( orderId, false );
		JSONObject reply = _ok();
		reply.put( "orderId", orderId );
		reply.put( "sdkValue", "" );
		return reply;
	}

	private JSONObject _rechargeCallBack( Map<String, String> _params ) throws Exception
	{
		JSONObject purchase = _json( _get( _params, "purchaseData" ), "purchaseData" );
		String orderId = purchase.optString( "developerPayload", "" );
		String gameOrderID = _get( _params, "gameOrderID" );
		if ( orderId.isEmpty() )
		{
			throw new Refused( 400, "purchaseData has no developerPayload" );
		}
		if ( !gameOrderID.isEmpty() && !gameOrderID.equals( orderId ) )
		{
			throw new Refused( 400, "gameOrderID does not match the purchase" );
		}
		Boolean paid = _m_orders.get( orderId );
		if ( paid == null )
		{
			throw new Refused( 404, "unknown order " + orderId );
		}
		if ( paid )
		{
			throw new Refused( 409, "order " + orderId + " is already paid" );
		}
		_m_orders.put( orderId, true );

		JSONObject reply = _ok();
		reply.put( "orderId", orderId );
		reply.put( "purchaseToken", purchase.optString( "purchaseToken", "" ) );
		reply.put( "productId", purchase.optString( "productId", "" ) );
		reply.put( "signature", _get( _params, "signature" ) );
		return reply;
	}

	// ---------------------------------------------------------------- config, notice, goods, e-mail

	// the reply of the first entry of php-data.json's list whose "match" pairs all equal the posted
	// parameters; "{baseUrl}" in it becomes this server's base url
	private JSONObject _fromData( String _name, Map<String, String> _params ) throws Exception
	{
		JSONArray entries = _m_data.getJSONArray( _name );
		for ( int i = 0; i < entries.length(); i++ )
		{
			JSONObject entry = entries.getJSONObject( i );
			JSONObject match = entry.getJSONObject( "match" );
			boolean isMatch = true;
			for ( Iterator<String> keys = match.keys(); keys.hasNext(); )
			{
				String key = keys.next();
				isMatch = isMatch && match.getString( key ).equals( _params.get( key ) );
			}
			if ( isMatch )
			{
				return new JSONObject( entry.getJSONObject( "reply" ).toString().replace( "{baseUrl}", _m_sBaseUrl ) );
			}
		}
		throw new Refused( 404, "no " + _name + " for these parameters" );
	}

	private JSONObject _email( JSONObject _request ) throws Exception
	{
		String uid = _request.optString( "uid", "" );
		String email = _request.optString( "email", "" );
		if ( uid.isEmpty() )
		{
			throw new Refused( 400, "uid missing" );
		}
		if ( !email.matches( "[^@\\s]+@[^@\\s]+\\.[^@\\s]+" ) )
		{
			throw new Refused( 400, "malformed e-mail" );
		}
		_m_emails.put( uid, email );
		JSONObject reply = _ok();
		reply.put( "uid", uid );
		reply.put( "email", email );
		return reply;
	}

	// ---------------------------------------------------------------- helpers

	// a bad or missing sign is refused: MD5 (lowercase hex) of the other parameters sorted by name,
	// joined as k=v with &, followed by the key
	private void _checkSign( Map<String, String> _params, String _signKey ) throws Exception
	{
		String sign = _get( _params, "sign" );
		if ( sign.isEmpty() )
		{
			throw new Refused( 403, "sign missing" );
		}
		StringBuilder text = new StringBuilder();
		for ( Map.Entry<String, String> entry : new TreeMap<>( _params ).entrySet() )
		{
			if ( entry.getKey().equals( "sign" ) )
			{
				continue;
			}
			if ( text.length() > 0 )
			{
				text.append( '&' );
			}
			text.append( entry.getKey() ).append( '=' ).append( entry.getValue() );
		}
		text.append( _signKey );
		StringBuilder expected = new StringBuilder();
		for ( byte b : MessageDigest.getInstance( "MD5" ).digest( text.toString().getBytes( StandardCharsets.UTF_8 ) ) )
		{
			expected.append( String.format( "%02x", b & 0xff ) );
		}
		if ( !expected.toString().equals( sign ) )
		{
			throw new Refused( 403, "bad sign" );
		}
	}

	private Map<String, String> _form( String _body ) throws Exception
	{
		Map<String, String> params = new HashMap<>();
		for ( String pair : _body.split( "&" ) )
		{
			if ( pair.isEmpty() )
			{
				continue;
			}
			int equals = pair.indexOf( '=' );
			String key = equals < 0 ? pair : pair.substring( 0, equals );
			String value = equals < 0 ? "" : pair.substring( equals + 1 );
			params.put( URLDecoder.decode( key, "UTF-8" ), URLDecoder.decode( value, "UTF-8" ) );
		}
		return params;
	}

	private JSONObject _json( String _text, String _what ) throws Refused
	{
		try
		{
			return new JSONObject( _text );
		}
		catch ( JSONException e )
		{
			throw new Refused( 400, _what + " is not a JSON object" );
		}
	}

	private String _get( Map<String, String> _params, String _key )
	{
		String value = _params.get( _key );
		return value == null ? "" : value;
	}

	private JSONObject _ok() throws JSONException
	{
		JSONObject reply = new JSONObject();
		reply.put( "code", 0 );
		reply.put( "msg", "ok" );
		return reply;
	}

	private String _refusal( int _status, String _msg )
	{
		try
		{
			JSONObject reply = new JSONObject();
			reply.put( "code", _status );
			reply.put( "msg", _msg );
			return reply.toString();
		}
		catch ( JSONException e )
		{
			return "{\"code\":" + _status + "}";
		}
	}
}
