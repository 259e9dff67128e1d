/*
 * Plain stand-in for the Google Mobile Ads request (com.google.android.gms.ads), an ad service
 * that is not served here and not rebuilt.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
