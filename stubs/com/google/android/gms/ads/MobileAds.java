package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads (no ad network here): nothing to set up. */
public class MobileAds {
    /**
     * Does nothing; the real call sets up the SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
