// Stand-in for the Google Mobile Ads SDK, which no registry here serves; no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * The banner: a plain view that shows its layout's background in place of an ad.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs; the SDK requests an ad.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner loaded");
    }
}
