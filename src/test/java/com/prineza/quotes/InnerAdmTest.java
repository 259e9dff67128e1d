/*
 * Tests InnerAdm, the quote reader: paging with next, back and random, stopping at both ends,
 * fixed jump labels, the default index, the rate and share menu items and the banner ads.
 * openReader builds a reader at a given index through Splash.KEY_QUOTEINDEX and is also used by
 * the rating and share-screen tests. Each navigation helper ends in shownIndex, which checks that
 * the shown quote text matches the shown number.
 */
package com.prineza.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.prineza.deeplifequotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InnerAdmTest {
    private static final int LAST = Data.quote.length - 1;

    static InnerAdm openReader(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerAdm.class);
        intent.putExtra(Splash.KEY_QUOTEINDEX, index);
        return Robolectric.buildActivity(InnerAdm.class, intent).setup().get();
    }

    private static int shownIndex(InnerAdm reader) {
        // The quoteid text parses as the same zero-based index used for Data.quote, so a reader
        // opened at 0 must parse back to 0.
        int index = Integer.parseInt(((TextView) reader.findViewById(R.id.quoteid)).getText().toString());
        assertEquals(Data.quote[index], ((TextView) reader.findViewById(R.id.quote)).getText().toString());
        return index;
    }

    private static int click(InnerAdm reader, int id) {
        reader.findViewById(id).performClick();
        return shownIndex(reader);
    }

    private static int menu(InnerAdm reader, int id) {
        // clickMenuItem on the shadow runs the activity's menu handling as if the item had been
        // chosen.
        shadowOf(reader).clickMenuItem(id);
        return shownIndex(reader);
    }

    @Test
    public void readerPagesThroughQuotes() {
        InnerAdm reader = openReader(0);
        assertEquals(0, shownIndex(reader));
        assertEquals(1, click(reader, R.id.next));
        assertEquals(2, click(reader, R.id.next));
        assertEquals(1, click(reader, R.id.back));
        for (int i = 0; i < 20; i++) {
            // Every random pick must be a valid index; shownIndex already fails on any index
            // outside Data.quote.
            assertTrue(click(reader, R.id.random) < Data.quote.length);
        }
        assertEquals(LAST, menu(reader, R.id.action_latest));
        assertEquals(0, menu(reader, R.id.action_beginning));
    }

    @Test
    public void nextStopsAtLastQuoteAndBackAtFirst() {
        InnerAdm reader = openReader(LAST);
        // Next on the last quote and back on the first leave the index unchanged, so paging stops
        // rather than wrapping.
        assertEquals(LAST, click(reader, R.id.next));
        assertEquals(LAST - 1, click(reader, R.id.back));

        reader = openReader(0);
        assertEquals(0, click(reader, R.id.back));
    }

    @Test
    public void jumpLabelsGoToTheirQuotes() {
        InnerAdm reader = openReader(7);
        assertEquals(7, shownIndex(reader));
        // The four labels jump to fixed indexes 1, 500, 1000 and 1500 regardless of the current
        // quote, so Data.quote needs at least 1501 entries.
        assertEquals(1, click(reader, R.id.textViewgoto1));
        assertEquals(500, click(reader, R.id.textViewgoto2));
        assertEquals(1000, click(reader, R.id.textViewgoto3));
        assertEquals(1500, click(reader, R.id.textViewgoto4));
    }

    @Test
    public void readerWithoutIndexOpensAtFirstQuote() {
        // With no KEY_QUOTEINDEX extra, the reader is expected to start at index 0.
        InnerAdm reader = Robolectric.buildActivity(InnerAdm.class).setup().get();
        assertEquals(0, shownIndex(reader));
    }

    @Test
    public void menuRatesAndRecommendsTheApp() {
        InnerAdm reader = openReader(0);
        shadowOf(reader).clickMenuItem(R.id.action_rateUs);
        Intent rate = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.prineza.deeplifequotes", rate.getDataString());

        shadowOf(reader).clickMenuItem(R.id.action_shareWithFriends);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share item wraps a text/plain ACTION_SEND in a chooser, with the app's store link in
        // the text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("play.google.com/store/apps/details?id=com.prineza.deeplifequotes"));
    }

    @Test
    public void readerAndShareScreenShowBanners() {
        InnerAdm reader = openReader(0);
        assertBanner(reader);
        reader.findViewById(R.id.share).performClick();
        // The intent the share button starts is reused as is to build the SharePicture screen.
        Intent share = shadowOf(reader).getNextStartedActivity();
        assertBanner(Robolectric.buildActivity(SharePicture.class, share).setup().get());
    }

    private static void assertBanner(Activity activity) {
        View banner = activity.findViewById(R.id.adView);
        assertNotNull(banner);
        assertTrue(banner instanceof AdView);
        // After setup the banner must be visible and laid out with a positive height.
        assertTrue(banner.isShown() && banner.getHeight() > 0);
    }
}
