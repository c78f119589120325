/*
 * Receives the local push alarm broadcast, reads its "Title" and "Content" extras, and posts a
 * notification from a new thread. Tapping the notification opens the app's launch activity. Every
 * notification uses the same ID, so a new one replaces the one still shown.
 */
package com.ck.lib.tool.localpush;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

public class LocalPushAlarmReceiver extends BroadcastReceiver
{
	private final String ActionName = "LOCAL_PUSH";
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String title = intent.getStringExtra("Title");
		String content = intent.getStringExtra("Content");
		pushLocalNotification(context, title, content);
	}

	public void pushLocalNotification(final Context context, String _title, String _content)
	{

		new Thread()
		{
			@Override
			public void run()
			{
				// The icons are looked up by resource name at run time. If a drawable with that
				// name is absent, getIdentifier returns 0.
				int iconID = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName());
				int smallIconID = context.getResources().getIdentifier("app_smallicon", "drawable", context.getPackageName());
				
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), iconID);
				long when = System.currentTimeMillis();
				// A fixed ID means only the most recent push stays visible.
				int NOTIFICATION_ID = 1000;
				// Tapping the notification opens the game through its launch screen.
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				// With CLEAR_TOP and SINGLE_TOP, an existing instance of the launch activity is
				// brought forward instead of a new one being stacked on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

				// Request code 0 with no flags means the same PendingIntent is reused for every
				// notification.
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

				NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
						.setAutoCancel(true)
						.setContentTitle(_title)
						.setContentText(_content)
						.setWhen(when)
						.setSmallIcon(smallIconID)
						.setLargeIcon(bm)
						.setContentIntent(contentIntent);

				builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
				builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(NOTIFICATION_ID, builder.build());

			};
		}.start();
	}

}
