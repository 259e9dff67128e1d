/*
 * Plain stand-in for the Google Mobile Ads banner (com.google.android.gms.ads), an ad service
 * that is not served here and not rebuilt: an empty view that keeps the banner's place.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
