/*
 * Robolectric tests of the exit dialog that InnerAdm shows on Back, and of how MyAppCpaLead's
 * getAdFilterList narrows the offers that dialog lists. With no filtered offers the dialog lists
 * three fallback apps. filterOffers serves a filter list from a local HTTP server, runs
 * getAdFilterList and waits until the static MyAppCpaLead.appList is replaced. A reader built
 * afterwards shows the filtered offers, so filtering has to run before exitDialog, and clicking an
 * offer row is expected to load its click URL in the static MyAppCpaLead.webview.
 */
package com.prineza.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prineza.deeplifequotes.R;
import com.prineza.quotes.InnerAdm;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAppCpaLeadTest {
    /**
     * Entries carry stray spaces and mixed case, include a "&&sortKey&&" line and list
     * com.offer.three twice; the expected rows in the tests below show which offers this list
     * keeps and in what order.
     */
    private static final String FILTER_LIST = "com.offer.one\n com.offer.two \nCOM.OFFER.THREE\n&&sortKey&&\ncom.offer.three\n";

    private static InnerAdm reader() {
        return Robolectric.buildActivity(InnerAdm.class).setup().get();
    }

    /** Back in the reader: the exit dialog and its list, laid out. */
    private static Dialog exitDialog(InnerAdm reader) {
        reader.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Idling the main looper runs work queued while the dialog was shown, so its list is laid
        // out before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static ListView list(Dialog dialog) {
        return dialog.findViewById(R.id.mylistView);
    }

    private static View row(Dialog dialog, int position) {
        ListView list = list(dialog);
        // Passes no view to reuse, so the row comes straight from the adapter's getView rather
        // than from what is on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.textViewTitle)).getText().toString();
    }

    private static AppWall offer(String adPackage, double payout) {
        AppWall offer = new AppWall();
        offer.setAdPackage(adPackage);
        offer.setPayout(payout);
        offer.setTitle(adPackage + " " + payout);
        offer.setIconurl("http://127.0.0.1:1/" + adPackage + ".png");
        offer.setClickurl("http://127.0.0.1:1/click/" + adPackage);
        return offer;
    }

    /** Runs getAdFilterList against a filter list served on this machine, until its result is in appList. */
    private static void filterOffers(String filterList, AppWall... offers) throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; the chosen port is read
        // back when adFilterUrl is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/adsFilter.txt", exchange -> {
            // Only a POST receives the list and any other method gets an empty body, so the
            // filtering assertions rely on getAdFilterList posting its request.
            byte[] body = "POST".equals(exchange.getRequestMethod())
                    ? filterList.getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MyAppCpaLead app = (MyAppCpaLead) RuntimeEnvironment.getApplication();
            app.adFilterUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/adsFilter.txt";
            // The loop watches for a new list object in appList, not for changed contents: up to
            // 500 rounds of 10 ms, about 5 seconds, idling the main looper each round so posted
            // callbacks can run. If time runs out it returns quietly and the later assertions fail
            // instead.
            List<MyAppCpaLead.App> before = MyAppCpaLead.appList;
            app.getAdFilterList(app, new ArrayList<>(Arrays.asList(offers)));
            for (int i = 0; i < 500 && MyAppCpaLead.appList == before; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stopping in finally with no delay frees the port even when the wait or the call
            // throws.
            server.stop(0);
        }
    }

    @Test
    public void backOpensExitDialogWithFallbackAppsAndExitClosesReader() throws Exception {
        InnerAdm reader = reader();
        Dialog dialog = exitDialog(reader);
        assertEquals(3, list(dialog).getAdapter().getCount());
        assertEquals("Quotes Status And Sayings", title(row(dialog, 0)));
        assertEquals("Life Quotes Wallpapers", title(row(dialog, 1)));
        View last = row(dialog, 2);
        assertEquals("S7 Wallpapers", title(last));
        // The icon arrives asynchronously; this waits up to about 5 seconds for the last row's
        // ImageView to get a drawable.
        for (int i = 0; i < 500 && ((ImageView) last.findViewById(R.id.iconImageView)).getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(((ImageView) last.findViewById(R.id.iconImageView)).getDrawable());

        dialog.findViewById(R.id.buttonExit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void fallbackAppOpensWhenInstalledElseItsStorePage() {
        InnerAdm reader = reader();
        row(exitDialog(reader), 0).performClick();
        assertEquals("market://details?id=com.example.statusandquotes",
                shadowOf(reader).getNextStartedActivity().getDataString());

        // Registering the package with a MAIN/LAUNCHER activity gives it a launch intent, so
        // clicking its row is expected to start that activity instead of the store page.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.lifequoteswallpapers";
        shadowOf(reader.getPackageManager()).installPackage(installed);
        ComponentName main = new ComponentName(installed.packageName, installed.packageName + ".Main");
        shadowOf(reader.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(reader.getPackageManager()).addIntentFilterForActivity(main, launcher);
        Dialog dialog = exitDialog(reader);
        row(dialog, 1).performClick();
        assertEquals(main, shadowOf(reader).getNextStartedActivity().getComponent());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void filterListKeepsListedOffersPreferredFirstBestPayoutOnce() throws Exception {
        // Expected trace: com.unlisted at payout 9 is dropped, com.offer.one keeps 1.0 over 0.2,
        // com.offer.two keeps 5.0 over 2.0, and com.offer.three at 0.5 comes first, leaving three
        // rows.
        filterOffers(FILTER_LIST, offer("com.offer.one", 1), offer("com.offer.two", 2), offer("com.unlisted", 9),
                offer("com.offer.two", 5), offer("com.offer.three", 0.5), offer("com.offer.one", 0.2));

        InnerAdm reader = reader();
        Dialog dialog = exitDialog(reader);
        assertEquals(3, list(dialog).getAdapter().getCount());
        assertEquals("com.offer.three 0.5", title(row(dialog, 0)));
        assertEquals("com.offer.one 1.0", title(row(dialog, 1)));
        View two = row(dialog, 2);
        assertEquals("com.offer.two 5.0", title(two));

        two.performClick();
        // The click URL goes into the shared webview and the dialog closes.
        assertEquals("http://127.0.0.1:1/click/com.offer.two", shadowOf(MyAppCpaLead.webview).getLastLoadedUrl());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogDropsEveryOfferWhoseAppIsInstalled() throws Exception {
        filterOffers(FILTER_LIST, offer("com.offer.one", 1), offer("com.offer.two", 2), offer("com.offer.three", 0.5));
        InnerAdm reader = reader();
        // Packages are installed after filtering but before the dialog opens, so the installed
        // check has to happen when the dialog is built.
        for (String installed : new String[] {"com.offer.one", "com.offer.two"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = installed;
            shadowOf(reader.getPackageManager()).installPackage(info);
        }

        Dialog dialog = exitDialog(reader);
        // Four rows: the one remaining offer, com.offer.three, followed by the three fallback apps
        // from the first test.
        assertEquals(4, list(dialog).getAdapter().getCount());
        assertEquals("com.offer.three 0.5", title(row(dialog, 0)));
        assertEquals("Quotes Status And Sayings", title(row(dialog, 1)));
    }
}
