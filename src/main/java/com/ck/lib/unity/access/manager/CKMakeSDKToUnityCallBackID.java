package com.ck.lib.unity.access.manager;

/**
 * Makes the callback id Unity routes a message by: main id * 10000 + sub id, so (1, 4) is 10004
 * and (6, 1) is 60001.
 */
public class CKMakeSDKToUnityCallBackID
{
	public static int getCallBackID( int _mainId, int _subId )
	{
		return _mainId * 10000 + _subId;
	}
}
