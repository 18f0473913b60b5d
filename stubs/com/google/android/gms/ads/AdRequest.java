// Stand-in for the Google Mobile Ads SDK, which no registry here serves; no ad service is reached.
package com.google.android.gms.ads;

/**
 * An ad request; the stand-in keeps nothing of it.
 */
public class AdRequest {
    public static final int GENDER_FEMALE = 2;

    public static class Builder {
        /**
         * Ignores gender, unlike the SDK.
         */
        public Builder setGender(int gender) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
