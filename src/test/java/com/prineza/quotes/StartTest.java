/*
 * Checks the app start path: the application is MyAppCpaLead with its static webview and appList
 * ready, and the launch intent resolves to Splash. Splash then opens InnerAdm at index 0, finishes
 * itself and schedules an alarm for SampleAlarmReceiver twelve hours ahead.
 */
package com.prineza.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.prineza.ad.MyAppCpaLead;
import com.prineza.scheduling.SampleAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensReaderAtFirstQuoteAndStartsQuoteAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyAppCpaLead);
        assertNotNull(MyAppCpaLead.webview);
        assertNotNull(MyAppCpaLead.appList);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        // Taking the time before Splash runs gives a window: the trigger must lie between that
        // time plus twelve hours and now plus twelve hours, which absorbs the time setup takes.
        long before = System.currentTimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();

        Intent reader = shadowOf(splash).getNextStartedActivity();
        assertEquals(InnerAdm.class.getName(), reader.getComponent().getClassName());
        assertEquals(0, reader.getIntExtra(Splash.KEY_QUOTEINDEX, -1));
        assertTrue(splash.isFinishing());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm's PendingIntent is expected to wrap an intent aimed at SampleAlarmReceiver.
        assertEquals(SampleAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        long twelveHours = 12 * 60 * 60 * 1000L;
        assertTrue(alarm.triggerAtTime >= before + twelveHours);
        assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + twelveHours);
    }
}
