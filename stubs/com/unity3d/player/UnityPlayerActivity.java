// Stand-in for the Unity engine's Android player, written for this project from its call sites;
// not Unity's code. It lets TalvilinActivity run without the engine.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in activity base: onCreate only runs Activity.onCreate; the subclass makes the player.
 */
public class UnityPlayerActivity extends Activity
{
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
	}
}
