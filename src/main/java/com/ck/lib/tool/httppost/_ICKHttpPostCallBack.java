package com.ck.lib.tool.httppost;

/**
 * Result of one CKHttpPostMgr post, delivered on the main thread. Exactly one of the two fires:
 * onSuc with the body of a 2xx reply, or onFaile with the HTTP status (-1 for a bad url or an IO
 * error).
 */
public interface _ICKHttpPostCallBack
{
	void onSuc( String _jsonString );

	void onFaile( int _code );
}
