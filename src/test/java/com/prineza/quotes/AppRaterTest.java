/*
 * Tests the rating prompt that opening the reader can show: it is expected on the third launch
 * once the recorded first launch is at least three days old, and not again after the user accepts.
 * The launch count and first-launch time live in the "apprater" shared preferences, and
 * firstLaunchDaysAgo rewrites that time between launches.
 */
package com.prineza.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** Moves the recorded first launch back by the given number of days. */
    private static void firstLaunchDaysAgo(int days) {
        // The key is the package name joined to "date_firstlaunch"; commit() writes synchronously,
        // so the next reader sees the new time.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
                .putLong("com.prineza.deeplifequotesdate_firstlaunch", System.currentTimeMillis() - days * DAY)
                .commit();
    }

    private static AlertDialog prompt() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that exists but is no longer showing counts as no prompt, so an earlier
        // dismissed prompt is not picked up again.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void thirdLaunchAfterThreeDaysAsksForRating() {
        InnerAdmTest.openReader(0);
        InnerAdmTest.openReader(0);
        firstLaunchDaysAgo(4);
        InnerAdm reader = InnerAdmTest.openReader(0);

        AlertDialog dialog = prompt();
        assertEquals("Rate Deep Life Quotes", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.prineza.deeplifequotes",
                shadowOf(reader).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        InnerAdmTest.openReader(0);
        assertNull(prompt());
    }

    @Test
    public void noPromptBeforeThirdLaunchOrBeforeThreeDays() {
        // Trace: launch 2 at four days has too few launches, launch 3 at two days is too recent,
        // and launch 4 with the first launch set exactly three days back gets the prompt, whose
        // neutral button just dismisses it.
        InnerAdmTest.openReader(0);
        firstLaunchDaysAgo(4);
        InnerAdmTest.openReader(0);
        assertNull(prompt());

        firstLaunchDaysAgo(2);
        InnerAdmTest.openReader(0);
        assertNull(prompt());

        firstLaunchDaysAgo(3);
        InnerAdmTest.openReader(0);
        AlertDialog dialog = prompt();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
