package com.app.mystrangerchat.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.app.mystrangerchat.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Arrays;
import java.util.Random;

public class Ad_Helper {
    public static final String AD_BANNER = "BANNER";
    public static final String AD_BANNER_MEDIUM = "MEDUIM_RECTANGLE";
    /**
     * A random ad kind is picked once per process, when the class loads.
     */
    public static String[] array = new String[]{AD_BANNER_MEDIUM,AD_BANNER};
    public static String randomStr = array[new Random().nextInt(array.length)];



    /**
     * True only when match is one of the listed counts.
     */
    public static boolean wannaSendPrivate(int match) {

        int []counts = new int[] {5,15,20,30,35,45,50,60,65,70,80,100,120,150,170,200};
        // binarySearch needs a sorted array; sorting keeps this correct if an out-of-order value
        // is added.
        Arrays.sort(counts);
        if(Arrays.binarySearch(counts, match) >= 0) {
           return true;
        }
        else {
            return false;
        }

    }

    public static int adCount = 1;
    public static int adCountGlobal = 1;
    private static int bigAdCounter;

    /**
     * Only every sixth call shows an interstitial; the counter then starts again from zero.
     */
    public static void showInterstitialAD(){
        bigAdCounter++;
        Log.d("interstitial ",""+bigAdCounter);
            if (bigAdCounter == 6){

                showInterstitialInstant();
                bigAdCounter=0;
            }
    }
    public static InterstitialAd mInterstitialAd;
    public static void initialize(Activity activity){
        MobileAds.initialize(activity, activity.getResources().getString(R.string.admob_app_id));

        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            // After an ad closes, the next one is requested, so one is ready for the next show.
            @Override public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    /**
     * If no ad is loaded yet, a load is started in its place, and nothing is shown on this call.
     */
    public static void showInterstitialInstant(){
        try {
            if (mInterstitialAd != null) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else
                    requestNewInterstitial();
            }else
                requestNewInterstitial();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void requestNewInterstitial(){
        try {
            if (mInterstitialAd != null) {
                // A new request is issued only when no ad is loaded or loading.
                if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("AE68E69B825F66A32AAFF44CFF39EF30")
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Unlike loadbanner, this leaves the view's visibility untouched, so the adapter's binding
     * alone decides whether the ad is shown.
     */
    public static void loadbannerAdapter(AdView mAdView) {
        AdRequest adRequest;
        adRequest = new AdRequest.Builder().addTestDevice("AE68E69B825F66A32AAFF44CFF39EF30").build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Log.d("ad success", "ad success");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("ad error", "ad error code " + i);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });

    }


    /**
     * Shows the view only once an ad has loaded and hides it on failure.
     */
    public static void loadbanner(final AdView mAdView) {
        AdRequest adRequest;
        adRequest = new AdRequest.Builder().addTestDevice("AE68E69B825F66A32AAFF44CFF39EF30").build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                mAdView.setVisibility(View.VISIBLE);

                Log.d("ad success", "ad success");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("ad error", "ad error code " + i);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });

    }

    public static void loadNativebanner(NativeExpressAdView mAdView) {
        AdRequest adRequest;
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView.loadAd(adRequest);

    }


}
