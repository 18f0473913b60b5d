// Stand-in for the Google Mobile Ads SDK, which no registry here serves; no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad: loadAd leaves it loaded at once, and show() only logs.
 */
public class InterstitialAd {
    private String mAdUnitId;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once; the SDK loads asynchronously.
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        Log.i("InterstitialAd", "showing interstitial " + mAdUnitId);
    }
}
