package com.ck.lib.ckenum;

/**
 * Status sent to Unity with every SDK message. Unity reads the ordinal: SUC is 0, FAIL is 1.
 */
public enum CKEnumErrorCode
{
	SUC,
	FAIL
}
