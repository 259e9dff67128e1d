/*
 * Two static helpers: one reports whether an active network exists and is connected, the other
 * whether a package is installed, judged by whether the package manager finds its info.
 */
package com.prineza.uzaircommon;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtilities {

    public static boolean isInternetConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network yields null here, which counts as not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean appInstalledOrNot(String packageName, Activity activity) {
        try {
            // Only the package's presence matters: the returned info is discarded, and a
            // NameNotFoundException maps to false.
            activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
