/*
 * Keeps a process-wide list of promoted apps and shows it in an exit dialog. On start, the
 * application asks a geolocation endpoint for the country code and fetches offers for that
 * country. It then downloads a text filter whose lines name allowed packages and, after a marker
 * line, preferred ones; the filtered, de-duplicated offers go into the static myloadedAds and are
 * copied into appList on the thread that started the filter step. showDialog later drops offers
 * whose package is already installed, adds three built-in entries when fewer than three rows
 * remain, and loads ad clicks in a WebView whose client hands store links to the Play Store. All
 * state lives in static fields, so onCreate must run before the static helpers, and showDialog
 * must run before the WebView can open a store link.
 */
package com.prineza.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.multidex.MultiDexApplication;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.prineza.deeplifequotes.R;
import com.prineza.uzaircommon.CommonUtilities;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAppCpaLead extends MultiDexApplication {
    /**
     * Set to the application in onCreate; isAppInstalled reads it, so that check needs onCreate to
     * have run first.
     */
    public static Context context;
    /**
     * Set by each showDialog call; the WebView client starts Play Store intents from this
     * activity, so store links need a dialog to have been shown.
     */
    public static Activity myActivity;
    /**
     * Offers that passed the filter, after de-duplication. It is null from the start of loadAds
     * until the filter thread replaces it, and the update runnable treats null as nothing loaded.
     */
    public static ArrayList<AppWall> myloadedAds = new ArrayList<>();
    /**
     * One WebView shared by every dialog; ad click URLs are loaded into it with JavaScript
     * enabled.
     */
    public static WebView webview;
    /**
     * Rows the dialog shows: preferred offers first in preference order, then other offers up to
     * displayAdCount, plus any built-in entries refreshAppList appends.
     */
    public static ArrayList<App> appList;
    /**
     * Package names from the filter file, from the marker line onward; the marker line itself is
     * stored too, since the flag is set before the line is added.
     */
    public static ArrayList<String> preferredAdList = new ArrayList<>();

    /**
     * One package per line, whitespace stripped; lines before the one containing &&sortKey&& allow
     * offers, and the rest mark preferred packages.
     */
    public String adFilterUrl = "http://ads.example/appdata/services/ads/appnext/adsFilter.txt";
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Starts the asynchronous fetch chain. It runs before the WebView exists, but no step of
        // that chain touches the WebView.
        loadAds(this);
        webview = new WebView(context);
       webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Store links are handed to the Play Store app, everything else stays in the WebView
                if (url.contains("market://details") || url.contains("play.google.com")) {
                    try {
                        // An ActivityNotFoundException is ignored, so the link is dropped when
                        // nothing handles it.
                        myActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (android.content.ActivityNotFoundException anfe) {

                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that the client handled the URL; non-store
                // links are loaded explicitly in the else branch.
                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setJavaScriptEnabled(true);

    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    Foreground.Listener myListener = new Foreground.Listener() {
        @Override
        public void onBecameForeground() {
        }

        @Override
        public void onBecameBackground() {
        }
    };

    public int loadAdCount = 100;
    /**
     * Cap for the fill step in getAdFilterList. Preferred offers are added before the cap is
     * checked, so they alone can push appList past it.
     */
    public int displayAdCount=20;

    /**
     * Clears the lists and runs two chained GET requests: the country lookup, then the offer list
     * for that country, whose parsed offers go to getAdFilterList. Both onError handlers are
     * empty, so a failed request ends the chain and leaves appList empty.
     */
    public void loadAds(final Context context){
        // null marks the offers as not loaded yet for the runnable in getAdFilterList.
        myloadedAds = null;
        appList = new ArrayList<>();
        preferredAdList = new ArrayList<>();

        AndroidNetworking.get("http://ip-api.com/json")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If the key is missing, locale keeps its previous value, which is the
                            // initial empty string on the first run.
                            locale = response.getString("countryCode");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Example: an empty code on a device whose locale is en_GB gives GB.
                        if(locale.isEmpty()){
                            locale= Locale.getDefault().getCountry();
                        }

                        // The country code is appended unencoded as the last query parameter.
                        AndroidNetworking.get("https://www.cpalead.com/dashboard/reports/campaign_json_load_offers.php?id=YOUR_CPALEAD_ID&device=android&show=150&country="+locale)
                                .setPriority(Priority.LOW)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        ArrayList<AppWall> appwallList = new ArrayList<>();
                                        JSONArray offers = null;
                                        try {
                                            // Any offer missing a field throws JSONException,
                                            // which skips the remaining offers and the
                                            // getAdFilterList call, so no offer from this batch is
                                            // used.
                                            offers = response.getJSONArray("offers");


                        int offerCount = offers.length();

                        for (int i = 0; i < offerCount; i++) {
                            AppWall appwall = new AppWall();
                            JSONObject eachOffer = offers.getJSONObject(i);
                            // link becomes the URL opened in the WebView, mobile_app_id the
                            // package checked against the filter and installed apps, and amount
                            // the payout that settles duplicates.
                            appwall.setClickurl(eachOffer.getString("link"));
                            appwall.setAdPackage(eachOffer.getString("mobile_app_id"));
                            appwall.setIconurl(eachOffer.getString("mobile_app_icon_url"));
                            appwall.setPayout(eachOffer.getDouble("amount"));
                            appwall.setDescription(eachOffer.getString("description"));
                            appwall.setTitle(eachOffer.getString("title"));
                            appwallList.add(appwall);
                        }



                                            // Reached only when every offer parsed.
                                            getAdFilterList(context, appwallList);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    @Override
                                    public void onError(ANError error) {
                                    }
                                });


                    }
                    @Override
                    public void onError(ANError error) {
                    }
                });

    }


    /**
     * Matches the offers against the downloaded filter on a worker thread, then posts
     * runnableUpdate through a Handler to build appList. With no connection nothing happens, and
     * appList stays as loadAds left it.
     */
    public void getAdFilterList(final Context context, final ArrayList<AppWall> appwallList){
        // Created on the calling thread, which must have a Looper; runnableUpdate runs on that
        // same thread.
        final Handler handlerupdate = new Handler();

        final Runnable runnableUpdate = new Runnable() {
            public void run() {
                // When the filter kept nothing, appList stays empty.
                if (myloadedAds != null && myloadedAds.size() > 0) {
                    appList = new ArrayList<>();
                    if(preferredAdList.size()>0) {
                        // Preferred packages come first, in file order. Each match is removed from
                        // myloadedAds so the fill step below does not add it again.
                        for (int p = 0; p < preferredAdList.size(); p++) {
                            String prefAd = preferredAdList.get(p);
                            for (int t = 0; t < myloadedAds.size(); t++) {
                                AppWall ad = myloadedAds.get(t);
                                if (ad.getAdPackage().equalsIgnoreCase(prefAd)) {
                                    myloadedAds.remove(t);
                                    addAppnextAdInApplist(ad);
                                }
                            }
                        }
                    }

                    // Example: with 3 preferred matches and 30 other offers, 17 are added and the
                    // loop stops at 20.
                    if(appList.size()<displayAdCount) {
                        for (int a = 0; a < myloadedAds.size(); a++) {
                            AppWall ad = myloadedAds.get(a);
                            addAppnextAdInApplist(ad);
                            // The list grows by one per pass from below the cap, so an equality
                            // test is enough to stop it.
                            if(appList.size()==displayAdCount)
                                break;
                        }
                    }
                }


            }
        };

        final boolean internetConnectionAvailable = CommonUtilities.isInternetConnectionAvailable(context);

        if(internetConnectionAvailable) {
            new Thread() {                             //since cant do it on UI thread.
                public void run() {
                    try {
                        // Replaced before the request, so if the download fails, the runnable
                        // posted below finds an empty list and builds nothing.
                        myloadedAds = new ArrayList<>();
                        URL url = new URL(adFilterUrl);

                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                        // Sent as a POST with no body; only the response is read.
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        conn.setRequestProperty("Content-Language", "en-US");
                        conn.setUseCaches(false);
                        conn.setDoInput(true);
                        conn.setDoOutput(true);

                        //Connect
                        conn.connect();


                        InputStream i = conn.getInputStream();
                        BufferedReader rd = new BufferedReader(new InputStreamReader(i));
                        ArrayList<String> result = new ArrayList<>();

                        String line="";
                        line = rd.readLine();
                        // Lines from the sort key onwards list the preferred ad packages
                        boolean setSorting = false;
                        while (line != null) {
                            // Removes all whitespace, including inside the line, so both " com.a.b
                            // " and "com.a .b" become "com.a.b".
                            line = line.replaceAll("\\s+","");
                            line=line.replaceAll("\\s","");
                            // contains, not equals, so any line holding the marker starts the
                            // preferred section.
                            if(line.contains("&&sortKey&&"))
                                setSorting=true;
                            if(!setSorting)
                                result.add(line);
                            else
                                preferredAdList.add(line);
                            line = rd.readLine();
                        }

                        rd.close();
                        // An offer is kept when its package equals a non-empty allowed line,
                        // ignoring case; the break adds each offer at most once, however many
                        // lines match.
                        for(int a =0;a<appwallList.size();a++){
                            AppWall appwall =appwallList.get(a);
                            for(int b=0;b<result.size();b++){
                                if (!result.get(b).isEmpty()) {
                                    if (appwall.getAdPackage().toLowerCase().equals(result.get(b).toLowerCase())) {
                                        myloadedAds.add(appwall);
                                        break;
                                    }
                                }
                            }
                        }

                        // Drop duplicate packages, keeping the one with the higher payout
                        for(int i1=0;i1<myloadedAds.size()-1;i1++){
                            for (int i2=i1+1;i2<myloadedAds.size();i2++)
                            {
                                // This comparison is case-sensitive, unlike the filter match.
                                // Example: [A 1.5, B 2.0, A 3.0]; i1=0 and i2=2 match, 3.0 > 1.5
                                // removes index 0, giving [B 2.0, A 3.0]; on a tie the later entry
                                // is removed.
                                if(myloadedAds.get(i2).getAdPackage().equals(myloadedAds.get(i1).getAdPackage()))
                                {
                                    if(myloadedAds.get(i2).getPayout()>myloadedAds.get(i1).getPayout())
                                        myloadedAds.remove(i1);
                                    else
                                        myloadedAds.remove(i2);
                                    // Steps back so that i2++ revisits the index the removal
                                    // shifted a new element into.
                                    i2--;
                                }
                            }
                        }
                        // The same pass runs a second time over the already reduced list.
                        for(int i1=0;i1<myloadedAds.size()-1;i1++){

                            for (int i2=i1+1;i2<myloadedAds.size();i2++)
                            {
                                if(myloadedAds.get(i2).getAdPackage().equals(myloadedAds.get(i1).getAdPackage()))
                                {
                                    if(myloadedAds.get(i2).getPayout()>myloadedAds.get(i1).getPayout())
                                        myloadedAds.remove(i1);
                                    else
                                        myloadedAds.remove(i2);
                                    i2--;
                                }
                            }

                        }


                    } catch (Exception e) {

                    }
                    // Posted whether or not the download succeeded, because every exception above
                    // is swallowed.
                    handlerupdate.post(runnableUpdate);
                }
            }.start();
        }
    }

    /**
     * Shows appList as a dialog over activity. Tapping a row opens or installs the app, or loads
     * the offer link. The exit button closes the dialog and finishes the activity.
     */
    public static void showDialog(final Activity activity) {
        myActivity = activity;
        final Dialog dialog = new Dialog(activity);

        if (appList == null)
            appList = new ArrayList<>();
        // Removes offers whose app is installed and adds built-in entries if fewer than three rows
        // remain.
        refreshAppList();
        // The list the dialog shows; loading may replace appList while the dialog is open.
        final ArrayList<App> shownList = appList;

        final View.OnClickListener clickListenerListItem = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the row position set in loadView.
                int position = (int) v.getTag();
                App app = shownList.get(position);
                if (app == null) {
                    return;
                }

                // Built-in entries launch the app if it is installed. Otherwise they open its
                // store page, falling back to the web store URL when no app handles market links.
                if (!app.getIsAd()) {
                    if (CommonUtilities.appInstalledOrNot(app.getAppPackageName(), activity)) {
                        PackageManager manager = activity.getPackageManager();
                        try {
                            Intent i = manager.getLaunchIntentForPackage(app.getAppPackageName());
                            // A package with no launch intent gives null; throwing sends it into
                            // the same silent catch, and the dialog still closes.
                            if (i == null) {
                                throw new PackageManager.NameNotFoundException();
                            }
                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                            activity.startActivity(i);
                        } catch (PackageManager.NameNotFoundException e) {

                        }
                    } else {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getAppPackageName())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getAppPackageName())));
                        }
                    }
                } else {
                    // An ad row without an offer returns before cancel, so the dialog stays open.
                    if(app.getAppwall() == null){
                        return;
                    }
                    // The shared WebView's client passes store redirects on to the Play Store.
                    webview.clearHistory();
                    webview.loadUrl(app.getAppwall().getClickurl());
                }
                dialog.cancel();

            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_list_nativead);

        ListView listView = dialog.findViewById(R.id.mylistView);

        // The adapter wraps appList itself, the same list shownList points to, so row positions
        // match the click lookups.
        AdapterAdsAppList adapter = new AdapterAdsAppList(activity, R.layout.row_applist, appList, clickListenerListItem);

        listView.setAdapter(adapter);

        Button buttonExit = dialog.findViewById(R.id.buttonExit);

        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                activity.finish();
            }
        });

        dialog.show();
    }

    /**
     * Needs appList to be non-null. The a-- after a removal keeps the index on the element that
     * shifted into the freed slot.
     */
    public static void refreshAppList() {
        for (int a = 0; a < appList.size(); a++) {
            // Built-in entries have no AppWall, so they are never removed here, even if installed.
            if(appList.get(a).getAppwall() ==null) continue;
            if (isAppInstalled(appList.get(a).getAppwall().getAdPackage())) {
                appList.remove(a--);
            }
        }
        // Example: 2 rows become 5, and a list of 3 or more gets none. Each iconPath names a PNG
        // under assets/appicons that the adapter loads.
        if (appList.size() < 3) {
            App app = new App(false);
            app.setTitle("Quotes Status And Sayings");
            app.setAppPackageName("com.example.statusandquotes");
            app.setIconPath("quotesstatusandsayings");
            app.setDescription("2019 Best Quotes Collection");
            appList.add(app);

            app = new App(false);
            app.setTitle("Life Quotes Wallpapers");
            app.setAppPackageName("com.example.lifequoteswallpapers");
            app.setIconPath("lifequoteswallpapers");
            app.setDescription("The Best life quotes wallpapers collection.");
            appList.add(app);

            app = new App(false);
            app.setTitle("S7 Wallpapers");
            app.setAppPackageName("com.sampledev.galaxys7wallpapers");
            app.setIconPath("s7wallpapers");
            app.setDescription("50 + High Quality Offline Wallpapers");
            appList.add(app);

        }

    }
    /**
     * Returns true when the package manager finds the package, false on NameNotFoundException;
     * needs the static context from onCreate.
     */
    public static boolean isAppInstalled(String packageName) {
        PackageManager packageManager = context.getPackageManager();

        boolean isInstalled = false;

        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }

        return isInstalled;
    }
    /**
     * Country code from the geolocation reply or the device locale, appended to the offer request;
     * it keeps its value across loadAds calls.
     */
    public static String locale = "";


    /**
     * Wraps an offer as an ad row and appends it to appList, so it must run after appList is
     * assigned. The ImageView is never shown or kept; only the 120 by 120 Picasso request it
     * starts has any effect.
     */
    public void addAppnextAdInApplist(AppWall ad) {
        App app = new App(true);
        app.setAppwall(ad);
        ImageView iconimageView = new ImageView(getApplicationContext());
        Picasso.with(getApplicationContext()).load(app.getAppwall().getIconurl()).resize(120, 120).into(iconimageView);
        appList.add(app);
    }

    /**
     * A dialog row: either a built-in entry with its own title, description, package and asset
     * icon name, or an ad whose title and description come from its AppWall.
     */
    public static class App {
        private String title = "";
        private String description = "";
        private String appPackageName = "";
        private String iconPath = "";

        private Boolean isAd = false;
        private AppWall appwall;

        public App(boolean isAd) {
            this.isAd = isAd;
        }

        public String getTitle() {
            // Ad rows must have appwall set before this is called; their local title is ignored.
            if (isAd) {
                return getAppwall().getTitle();
            } else {
                return title;
            }
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getDescription() {
            if (isAd) {
                return getAppwall().getDescription();
            } else {
               return description;
            }

        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Only built-in entries set this; for ads the package is in the AppWall, and this field
         * keeps its default.
         */
        public String getAppPackageName() {
            return appPackageName;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public Boolean getIsAd() {
            return isAd;
        }

        public void setIsAd(Boolean ad) {
            isAd = ad;
        }

        public AppWall getAppwall() {
            return appwall;
        }

        public void setAppwall(AppWall appwall) {
            this.appwall = appwall;
        }
    }

    /**
     * Renders each App as a row_applist row with title, description and icon, and wires every row
     * to the shared click listener.
     */
    public static class AdapterAdsAppList extends ArrayAdapter<App> {
        private View.OnClickListener clickListenerListItem;
        private ArrayList<App> list;
        private Activity context;

        public AdapterAdsAppList(Activity context, int resource, ArrayList<App> list, View.OnClickListener clickListenerListItem) {
            super(context, resource, list);
            this.context = context;
            this.list = list;
            this.clickListenerListItem = clickListenerListItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            try {

                // If building the row throws, the incoming convertView is returned unchanged.
                convertView = loadView(convertView, inflater, position);

            } catch (Exception ex) {

            }

            return convertView;
        }

        private View loadView(View convertView, LayoutInflater inflater, int position) {
            // Inflates a new row each time instead of reusing convertView, so the tag and listener
            // are always set on a new view.
            convertView = inflater.inflate(R.layout.row_applist, null);

            App rowItem = list.get(position);

            TextView textViewTitle = convertView.findViewById(R.id.textViewTitle);
            TextView textViewDescription = convertView.findViewById(R.id.textViewDescription);

            ImageView iconImageView = convertView.findViewById(R.id.iconImageView);
            textViewTitle.setText(rowItem.getTitle());
            textViewDescription.setText(rowItem.getDescription());

            // Ad icons load from the offer's icon URL, built-in ones from
            // assets/appicons/<iconPath>.png; both are resized to 100 by 100.
            if (rowItem.getIsAd()) {
                Picasso.with(context).load(rowItem.getAppwall().getIconurl()).resize(100, 100).into(iconImageView);
            } else {
                Picasso.with(context).load("file:///android_asset/appicons/" + rowItem.getIconPath() + ".png").resize(100, 100).into(iconImageView);
            }

            convertView.setOnClickListener(clickListenerListItem);
            // The click listener reads this position to find the row in shownList.
            convertView.setTag(position);


            return convertView;
        }

        /**
         * Decodes the same asset icon synchronously. It returns null if the file is missing or
         * cannot be decoded.
         */
        public Bitmap getIconImageFromAsset(Context context, String iconname) {
            Bitmap bitmap = null;
            try {
                AssetManager assetManager = context.getResources().getAssets();
                InputStream istr = assetManager.open("appicons/" + iconname + ".png");
                bitmap = BitmapFactory.decodeStream(new BufferedInputStream(istr));
            } catch (Exception ex) {

            }
            return bitmap;
        }

    }
}
