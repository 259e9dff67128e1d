/*
 * Exercises the quote alarm that Splash schedules. Firing it should post one notification on the
 * "DeepLifeQuotes" channel carrying a quote, whose tap intent opens the reader at that same quote,
 * and leave exactly one alarm about twelve hours on. A second delivery keeps one notification and
 * one alarm, and setAlarm followed by cancelAlarm leaves none.
 */
package com.prineza.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prineza.deeplifequotes.R;
import com.prineza.quotes.Data;
import com.prineza.quotes.InnerAdm;
import com.prineza.quotes.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SampleAlarmReceiverTest {

    @Test
    public void alarmPostsRandomQuoteThatOpensReaderAndSetsNextAlarm() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Building Splash only serves to get the first alarm scheduled, as the app does at launch.
        Robolectric.buildActivity(Splash.class).setup();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm first = shadowOf(alarms).peekNextScheduledAlarm();

        long before = System.currentTimeMillis();
        shadowOf(alarms).fireAlarm(first);
        // Idling the main looper lets anything the receiver queued on the main thread run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertNotNull(notifications.getNotificationChannel("DeepLifeQuotes"));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("DeepLifeQuotes", notification.getChannelId());
        String quote = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(InnerAdm.class.getName(), tap.getComponent().getClassName());
        int index = tap.getIntExtra(Splash.KEY_QUOTEINDEX, -1);
        // Text and tap index must agree: the notification's text equals Data.quote at the index
        // the tap intent carries.
        assertEquals(Data.quote[index], quote);
        InnerAdm reader = Robolectric.buildActivity(InnerAdm.class, tap).setup().get();
        assertEquals(quote, ((TextView) reader.findViewById(R.id.quote)).getText().toString());

        assertOneAlarmTwelveHoursOn(alarms, before);

        before = System.currentTimeMillis();
        // Delivered while still scheduled, so that cancelAlarm meets a real cancel, which refuses null.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertOneAlarmTwelveHoursOn(alarms, before);

        SampleAlarmReceiver receiver = new SampleAlarmReceiver();
        receiver.setAlarm(app);
        receiver.cancelAlarm(app);
        // After setAlarm then cancelAlarm no alarm remains, including the one left by the last
        // delivery.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    private static void assertOneAlarmTwelveHoursOn(AlarmManager alarms, long before) {
        // Exactly one scheduled alarm means each delivery is expected to replace the pending
        // alarm, not add another; its trigger must fall twelve hours after a time between before
        // and now.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        long next = shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime;
        long twelveHours = 12 * 60 * 60 * 1000L;
        assertTrue(next >= before + twelveHours && next <= System.currentTimeMillis() + twelveHours);
    }
}
