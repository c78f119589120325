// Stand-in for the Unity engine's Android player, written for this project from its call sites;
// not Unity's code. It draws nothing; what the SDK sends to Unity is recorded and printed.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in player view. UnitySendMessage keeps every message in the order it arrived.
 */
public class UnityPlayer extends FrameLayout
{
	private static final List<String> sentMessages = new ArrayList<String>();

	private final Bundle settings = new Bundle();

	public UnityPlayer( Context context )
	{
		super( context );
	}

	public Bundle getSettings()
	{
		return settings;
	}

	public View getView()
	{
		return this;
	}

	public void configurationChanged( Configuration newConfig )
	{
	}

	public static void UnitySendMessage( String gameObject, String method, String message )
	{
		synchronized ( sentMessages )
		{
			sentMessages.add( message );
		}
		System.out.println( "Unity <- " + gameObject + "." + method + ": " + message );
	}

	/**
	 * A copy of the messages sent so far.
	 */
	public static List<String> getSentMessages()
	{
		synchronized ( sentMessages )
		{
			return new ArrayList<String>( sentMessages );
		}
	}

	public static void clearSentMessages()
	{
		synchronized ( sentMessages )
		{
			sentMessages.clear();
		}
	}
}
