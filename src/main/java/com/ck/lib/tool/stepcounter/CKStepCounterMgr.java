package com.ck.lib.tool.stepcounter;

import com.ck.lib.tool.CKLogMgr;

/**
 * Counts finished steps and calls onDone once when the count reaches the target; later steps
 * are ignored. A target of 0 or less is done at once, inside the constructor. Steps may be
 * added from any thread.
 */
public class CKStepCounterMgr
{
	private final int _m_iTargetCount;
	private final _ICKStepDoneCallBack _m_cCallBack;
	private int _m_iDoneCount = 0;
	private boolean _m_bIsDone = false;

	public CKStepCounterMgr( int _targetCount, _ICKStepDoneCallBack _callBack )
	{
		_m_iTargetCount = _targetCount;
		_m_cCallBack = _callBack;

		if ( _m_iTargetCount <= 0 )
		{
			_m_bIsDone = true;
			CKLogMgr.getInstance().log( "CKStepCounterMgr 目标步数为", _m_iTargetCount + "", "，直接完成" );
			_callDone();
		}
	}

	//完成一步
	public void addDoneStepCount()
	{
		synchronized ( this )
		{
			if ( _m_bIsDone )
			{
				return;
			}

			_m_iDoneCount++;
			if ( _m_iDoneCount < _m_iTargetCount )
			{
				return;
			}

			_m_bIsDone = true;
		}

		// Called outside the lock, so the callback may use this counter or others freely.
		_callDone();
	}

	private void _callDone()
	{
		if ( _m_cCallBack != null )
		{
			_m_cCallBack.onDone();
		}
	}
}
