/*
 * Robolectric tests that start FancyTextActivity with a quote passed under Splash.KEY_QUOTE_TEXT
 * and check the rows of its list view. The adapter should hold STYLES restyled copies of the text
 * first, then one framed copy for each entry of DataFancy's decorative list. Tapping a row should
 * open a chooser that wraps a plain-text ACTION_SEND carrying that row's string.
 */
package com.prineza.stylish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prineza.deeplifequotes.R;
import com.prineza.quotes.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FancyTextActivityTest {
    private static final int STYLES = 17;
    /**
     * Read once when the class loads, so the expected row count follows whatever DataFancy holds.
     */
    private static final int FRAMES = DataFancy.getData().getDecorativeTextArrayList().size();

    private static FancyTextActivity open(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FancyTextActivity.class);
        intent.putExtra(Splash.KEY_QUOTE_TEXT, text);
        // setup() runs create, start and resume, so the adapter is filled before a test reads it.
        return Robolectric.buildActivity(FancyTextActivity.class, intent).setup().get();
    }

    private static ListView list(FancyTextActivity activity) {
        return activity.findViewById(R.id.listViewFancy);
    }

    @Test
    public void listsStylesAndFramesAndSharesTheTappedRow() {
        FancyTextActivity activity = open("Be kind");
        ListAdapter rows = list(activity).getAdapter();
        assertEquals(STYLES + FRAMES, rows.getCount());
        assertEquals("ⓑⓔ ⓚⓘⓝⓓ", rows.getItem(9));
        assertEquals("▀▄▀▄▀▄ Be kind ▄▀▄▀▄▀", rows.getItem(STYLES));

        // Clicks position 9 with no row view; Robolectric records the started chooser instead of
        // showing it.
        list(activity).performItemClick(null, 9, 9);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("ⓑⓔ ⓚⓘⓝⓓ", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void stylesMapBothCasesAndKeepOtherCharacters() {
        ListAdapter rows = list(open("aA 1!z")).getAdapter();
        assertEquals("ąą 1!ƶ", rows.getItem(0));
        assertEquals("ⓐⓐ 1!ⓩ", rows.getItem(9));
        // The last style row only lowercases; the checked styles pass digits, spaces and
        // punctuation through unchanged.
        assertEquals("aa 1!z", rows.getItem(STYLES - 1));
    }

    @Test
    public void emptyTextListsBareFrames() {
        ListAdapter rows = list(open("")).getAdapter();
        assertEquals(STYLES + FRAMES, rows.getCount());
        assertEquals("", rows.getItem(0));
        // The empty text still gets each frame, leaving only the two spaces that would surround
        // it.
        assertEquals("(-_-)  (-_-)", rows.getItem(STYLES + FRAMES - 2));
    }
}
