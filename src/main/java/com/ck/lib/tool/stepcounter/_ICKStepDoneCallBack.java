package com.ck.lib.tool.stepcounter;

/**
 * Called once when a CKStepCounterMgr reaches its target.
 */
public interface _ICKStepDoneCallBack
{
	void onDone();
}
