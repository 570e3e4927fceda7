package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (no ad network here): hears what an ad does. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
