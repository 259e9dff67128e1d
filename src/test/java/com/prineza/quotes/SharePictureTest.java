/*
 * Tests SharePicture, the screen the reader's share button opens. It covers sharing the quote as
 * plain text, as a JPEG served through a content URI, and passing it to FancyTextActivity. It also
 * covers the edit dialog, whose accepted text replaces the quote for every later share. Native
 * graphics mode is used so the saved picture holds real encoded image bytes, and openFromReader
 * goes through the reader's share button, so the intent the reader builds is covered too.
 */
package com.prineza.quotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prineza.deeplifequotes.R;
import com.prineza.stylish.FancyTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePictureTest {

    /** Opens the share screen from the reader's share button, at the given quote. */
    static SharePicture openFromReader(int index) {
        InnerAdm reader = InnerAdmTest.openReader(index);
        reader.findViewById(R.id.share).performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        // Checks that the started intent targets SharePicture before building the screen from it
        // with its extras.
        assertEquals(SharePicture.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SharePicture.class, intent).setup().get();
    }

    private static Intent shared(SharePicture screen, int button) {
        screen.findViewById(button).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Each share button is expected to start a chooser wrapping an ACTION_SEND intent, which
        // is returned for checking its type and extras.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static void edit(SharePicture screen, String text, int button) {
        screen.findViewById(R.id.buttonEditQuote).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The edit dialog's custom view is a FrameLayout whose first child is the EditText,
        // prefilled with the quote currently on screen.
        EditText input = (EditText) ((FrameLayout) shadowOf(dialog).getView()).getChildAt(0);
        assertEquals(((TextView) screen.findViewById(R.id.textViewquote)).getText().toString(),
                input.getText().toString());
        input.setText(text);
        dialog.getButton(button).performClick();
        // Idling lets the button's effect on the screen finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareScreenSharesQuoteAsTextImageAndFancyText() throws Exception {
        SharePicture screen = openFromReader(3);
        assertEquals(Data.quote[3], ((TextView) screen.findViewById(R.id.textViewquote)).getText().toString());

        Intent text = shared(screen, R.id.buttonShareAsText);
        assertEquals("text/plain", text.getType());
        assertEquals(Data.quote[3], text.getStringExtra(Intent.EXTRA_TEXT));

        Intent image = shared(screen, R.id.buttonShareAsAImage);
        assertEquals("image/jpeg", image.getType());
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The file is looked up by the URI's last path segment in the external Pictures files
        // directory, so the content provider's URI must end with the saved file's name.
        assertEquals("com.prineza.deeplifequotes.provider", stream.getAuthority());
        File picture = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), stream.getLastPathSegment());
        byte[] start = new byte[2];
        try (FileInputStream in = new FileInputStream(picture)) {
            assertEquals(2, in.read(start));
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file holds real JPEG data and not
        // just a matching name.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, start);

        screen.findViewById(R.id.buttonShareAsFancyText).performClick();
        Intent fancy = shadowOf(screen).getNextStartedActivity();
        assertEquals(FancyTextActivity.class.getName(), fancy.getComponent().getClassName());
        assertEquals(Data.quote[3], fancy.getStringExtra(Splash.KEY_QUOTE_TEXT));
    }

    @Test
    public void editedQuoteIsSharedAndCancelKeepsIt() {
        SharePicture screen = openFromReader(0);
        // Cancelling leaves the quote as opened, so the text share still carries Data.quote[0].
        edit(screen, "Edited quote", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Data.quote[0], shared(screen, R.id.buttonShareAsText).getStringExtra(Intent.EXTRA_TEXT));

        edit(screen, "Edited quote", AlertDialog.BUTTON_POSITIVE);
        // Accepting replaces the shown quote, and both the text share and the fancy-text extra
        // carry the edited text afterwards.
        assertEquals("Edited quote", ((TextView) screen.findViewById(R.id.textViewquote)).getText().toString());
        assertEquals("Edited quote", shared(screen, R.id.buttonShareAsText).getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.buttonShareAsFancyText).performClick();
        assertEquals("Edited quote", shadowOf(screen).getNextStartedActivity().getStringExtra(Splash.KEY_QUOTE_TEXT));
    }
}
