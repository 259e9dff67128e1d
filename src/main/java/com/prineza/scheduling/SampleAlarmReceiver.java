/*
 * Posts a notification with a random quote whenever this receiver's alarm fires, then schedules
 * the same alarm again twelve hours later, so the cycle keeps running. onReceive chooses the quote
 * index, links the notification to InnerAdm with that index under Splash.KEY_QUOTEINDEX, and
 * finally calls setAlarm. cancelAlarm can only cancel what the fields kept by an earlier setAlarm
 * on the same instance point to.
 */
package com.prineza.scheduling;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.prineza.deeplifequotes.R;
import com.prineza.quotes.Data;
import com.prineza.quotes.InnerAdm;
import com.prineza.quotes.Splash;

import java.util.Calendar;
import java.util.Random;

public class SampleAlarmReceiver extends BroadcastReceiver 
{
	private static final String CHANNEL_ID = "DeepLifeQuotes";
	public static final int NOTIFICATION_ID = 100459+1;
	public static final String TAG = "DEEPLIFEQUOTES";

	private NotificationManager mNotificationManager;
	private PendingIntent alarmIntent;
	private AlarmManager alarmMgr;
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Random ran = new Random();
		// Data.randomNo must be positive and at most Data.quote's length, since quoteIndex
		// indexes that array.
		int quoteIndex = ran.nextInt(Data.randomNo);
		
		Intent notifyIntent = new Intent(context, InnerAdm.class);
		
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(InnerAdm.class);
		stackBuilder.addNextIntent(notifyIntent);

		notifyIntent.putExtra(Splash.KEY_QUOTEINDEX, quoteIndex);
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// FLAG_CANCEL_CURRENT discards any earlier pending intent, so a tap always delivers this
		// quote's index rather than an older one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		
		String msg = Data.quote[quoteIndex];
		
		Notification.Builder notificationBuilder = new Notification.Builder(context);
		notificationBuilder.setContentTitle("Deep Life Quote Of The Day");
		notificationBuilder.setContentText(msg).setTicker("New Deep Life Quote");
		notificationBuilder.setStyle(new Notification.BigTextStyle().bigText(msg));
		notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
		notificationBuilder.setContentIntent(pendingIntent);
		
		if ((Build.VERSION.SDK_INT) >= Build.VERSION_CODES.O) {
			notificationBuilder.setChannelId(CHANNEL_ID);
		}
		Notification notification = notificationBuilder.build();
		
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// On Android O and later a notification must name an existing channel; creating a channel
		// with an ID that already exists does not add a second one.
		if ((Build.VERSION.SDK_INT) >= Build.VERSION_CODES.O) {
			String title = "DeepLifeQuote";
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, title,
					NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}
		
		// The fixed ID 0 makes each new quote replace the previous notification instead of
		// stacking beside it.
		notificationManager.notify(0, notification);
		
		setAlarm(context);
	}

	public void setAlarm(Context context)
	{
		cancelAlarm(context);
		alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, SampleAlarmReceiver.class);
		// Request code 100 and an intent aimed at this receiver identify the alarm, so a later
		// call updates the same pending intent rather than adding a second one.
		alarmIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar currentTime = Calendar.getInstance();
		//Set the alarm here.
		currentTime.setTimeInMillis(System.currentTimeMillis());

		// Next quote in 12 hours
		// For example, an alarm handled at 08:00 schedules the next one for 20:00.
		currentTime.add(Calendar.HOUR, 12);

		// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm is due.
		alarmMgr.setExact(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), alarmIntent);
	}

	public void cancelAlarm(Context context)
	{
		// The fields stay null until setAlarm has run on this instance, and then nothing is
		// cancelled.
		if (alarmMgr!= null)
		{
			alarmMgr.cancel(alarmIntent);
		}
	}
}
