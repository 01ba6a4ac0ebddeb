/*
 * Drink reminders: SetAlarm schedules a repeating RTC_WAKEUP alarm that first fires an hour from
 * now and then every hour, and it broadcasts to this receiver. onReceive posts a notification on
 * the "reminders" channel that opens Homescreen when tapped and disappears once tapped.
 * CancelAlarm rebuilds an equal PendingIntent (same request code 0 and the same target class),
 * which is how AlarmManager finds the alarm to remove.
 */
package com.dorverel.mydesertspring.Utility;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorverel.mydesertspring.Homescreen;
import com.dorverel.mydesertspring.R;

/**
 * Drink reminders: a repeating alarm whose broadcast shows a reminder notification.
 */
public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

	private static final String CHANNEL = "reminders";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists does nothing, so each broadcast may call this
		// before posting.
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL,
				"Drink reminders", NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open = PendingIntent.getActivity(context, 0,
				new Intent(context, Homescreen.class), PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, CHANNEL)
				.setSmallIcon(R.drawable.tick)
				.setContentTitle("Time for water")
				.setContentText("Drink a glass of water now.")
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		// The fixed id 1 makes a new reminder replace the previous one instead of stacking up.
		notificationManager.notify(1, notification);
	}

	public void SetAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
				AlarmManager.INTERVAL_HOUR, reminder(context));
	}

	public void CancelAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(reminder(context));
	}

	private PendingIntent reminder(Context context) {
		// SetAlarm and CancelAlarm must both use this exact request code and intent, or the cancel
		// will not match the scheduled alarm.
		return PendingIntent.getBroadcast(context, 0,
				new Intent(context, AlarmManagerBroadcastReceiver.class), PendingIntent.FLAG_IMMUTABLE);
	}
}
