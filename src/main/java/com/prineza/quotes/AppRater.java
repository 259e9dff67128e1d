/*
 * Decides on each launch whether to ask the user to rate the app, counting launches and
 * remembering the first launch time in the "apprater" preferences file under keys built from the
 * package name. app_launched must run first, because it fills the title, package name and key
 * fields that showRateDialog and its button listener read. It passes its open editor to
 * showRateDialog, so the launch count and the dialog's flag go through the same editor. Once the
 * don't-show-again flag is stored, every later call returns before counting.
 */
package com.prineza.quotes;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.prineza.deeplifequotes.R;

public class AppRater {

    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 3;

    private static String SHARED_PREF_KEY_launch_count = "";
    private static String SHARED_PREF_KEY_date_firstlaunch = "";
    private static String SHARED_PREF_KEY_DONTSHOWAGAIN = "";

    private static String APP_TITLE = "";
    private static String APP_PNAME="";

    /**
     * The dialog appears only when at least 3 launches are counted and enough time has passed
     * since the first one; for example, a fourth launch 2 days after the first only raises the
     * count to 4.
     */
    public static void app_launched(Context mContext) {
        APP_TITLE = mContext.getResources().getString(R.string.app_name);

        APP_PNAME = mContext.getPackageName();

        SHARED_PREF_KEY_DONTSHOWAGAIN = APP_PNAME+"dontshowagain";
        SHARED_PREF_KEY_launch_count = APP_PNAME+"launch_count";
        SHARED_PREF_KEY_date_firstlaunch = APP_PNAME+"date_firstlaunch";


        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Returning before any edit means the launch count stops growing once the user has chosen
        // to rate.
        if (prefs.getBoolean(SHARED_PREF_KEY_DONTSHOWAGAIN, false) ) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong(SHARED_PREF_KEY_launch_count, 0);
        launch_count = launch_count + 1;
        editor.putLong(SHARED_PREF_KEY_launch_count, launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong(SHARED_PREF_KEY_date_firstlaunch, 0);
        // A stored 0 means no first-launch time yet, so the first call records now and later calls
        // keep that original time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(SHARED_PREF_KEY_date_firstlaunch, date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The wait is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, three days, which still fits
            // in an int.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (LAUNCHES_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }


        // The dialog does not block, so this commit stores the new count while the dialog is still
        // open; the "Rate It" button later commits its flag through this same editor.
        editor.commit();
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Rate " + APP_TITLE);
        alertDialogBuilder.setMessage("If you enjoy using " + APP_TITLE + ", please take a moment to rate it." +
                " Thanks for your support!");
        // The dialog cannot be cancelled, so the user must pick a button. Rating stores the
        // don't-show-again flag; "Remind later" writes nothing, so the prompt comes back on later
        // qualifying launches.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Rate It", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        editor.putBoolean(SHARED_PREF_KEY_DONTSHOWAGAIN, true).commit();
                        try {
                            // If no app handles the market URI, the exception is ignored; the flag
                            // is already stored, so the prompt still does not come back.
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + APP_PNAME)));
                        } catch (ActivityNotFoundException anfe) {
                        }
                        dialog.cancel();
                    }
                })
                .setNeutralButton("Remind later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


}
