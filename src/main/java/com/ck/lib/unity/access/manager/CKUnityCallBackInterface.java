package com.ck.lib.unity.access.manager;

/**
 * A handler of one Unity request (main id, sub id). _data is the request's data as text (empty when
 * the message had none); the handler answers through the committer.
 */
public interface CKUnityCallBackInterface
{
	void onCallBack( CKUnityCommitter _committer, String _data );
}
