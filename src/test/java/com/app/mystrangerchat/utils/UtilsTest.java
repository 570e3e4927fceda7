/*
 * Tests of Ad_Helper's ad pacing and loading against the ad stubs, of Constants' time helpers, and
 * of ProgressDialog. Starting the chat screen runs Ad_Helper.initialize, so the ad tests start it
 * first. Draining the main looper then completes the loads that the stubs post there.
 */
package com.app.mystrangerchat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.app.mystrangerchat.ChatActivity;
import com.app.mystrangerchat.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** The chat screen, which initializes Ad_Helper as it starts. */
    static Activity chat() {
        Intent intent = new Intent().putExtra(Constants.UUID, "me").putExtra(Constants.ROOM_ID, "room6");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialShowsOnTheSixthCallAndLoadsAgainOnceClosed() {
        chat();
        // The interstitial started by initialize must finish loading before the counting begins.
        idle();
        // Five calls are expected to leave the loaded ad unshown.
        for (int i = 0; i < 5; i++) {
            Ad_Helper.showInterstitialAD();
            assertTrue(Ad_Helper.mInterstitialAd.isLoaded());
        }
        // The sixth call shows it: the stub opens and closes it at once, and a new load is
        // expected to be in progress until the next idle.
        Ad_Helper.showInterstitialAD();
        assertFalse(Ad_Helper.mInterstitialAd.isLoaded());
        assertTrue(Ad_Helper.mInterstitialAd.isLoading());
        idle();
        assertTrue(Ad_Helper.mInterstitialAd.isLoaded());
    }

    @Test
    public void instantInterstitialStartsALoadOrShowsTheLoadedAd() {
        // A fresh, unloaded ad replaces the helper's. Its listener is set before any load, because
        // the stub's load callback calls the listener without a null check.
        Ad_Helper.mInterstitialAd = new InterstitialAd(chat());
        int[] opened = {0};
        Ad_Helper.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                opened[0]++;
            }
        });
        // With nothing loaded, the call is expected to start a load. After idle, the second call
        // finds it loaded and opens it once.
        Ad_Helper.showInterstitialInstant();
        assertTrue(Ad_Helper.mInterstitialAd.isLoading());
        idle();
        Ad_Helper.showInterstitialInstant();
        assertEquals(1, opened[0]);
    }

    @Test
    public void bannersLoadAndOnlyLoadbannerShowsItsView() {
        Activity activity = chat();
        AdView banner = new AdView(activity, null);
        AdView rowBanner = new AdView(activity, null);
        banner.setVisibility(View.GONE);
        rowBanner.setVisibility(View.GONE);
        Ad_Helper.loadbanner(banner);
        Ad_Helper.loadbannerAdapter(rowBanner);
        NativeExpressAdView nativeBanner = new NativeExpressAdView(activity, null);
        Ad_Helper.loadNativebanner(nativeBanner);
        int[] loaded = {0};
        // This listener is set after loadNativebanner but before idle. The stub reads its listener
        // only when the posted load runs, so it still hears onAdLoaded.
        nativeBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded[0]++;
            }
        });
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Only loadbanner shows its view on load; loadbannerAdapter leaves its view GONE.
        assertEquals(View.GONE, rowBanner.getVisibility());
        assertEquals(1, loaded[0]);
    }

    @Test
    public void wannaSendPrivateOnlyForTheListedCounts() {
        // 15 is expected to count, and the next number, 16, not.
        assertTrue(Ad_Helper.wannaSendPrivate(15));
        assertFalse(Ad_Helper.wannaSendPrivate(16));
    }

    @Test
    public void getTimeGivesTheHourAndMinuteOfATimeStamp() {
        // Hour and minute are taken from the stamp's fourth and fifth fields.
        assertEquals("09:41", Constants.getTime("05-03-2020-09-41-07"));
        // Reading the clock before and after getTimeStamp lets the check pass when a minute turns
        // over between them. The pattern hh gives the 12-hour clock.
        String before = new SimpleDateFormat("hh:mm").format(new Date());
        String now = Constants.getTime(Constants.getTimeStamp());
        assertTrue(now.equals(before) || now.equals(new SimpleDateFormat("hh:mm").format(new Date())));
    }

    @Test
    public void progressDialogDimsTheScreenAndItsCancelButtonRunsTheListener() {
        boolean[] clicked = {false};
        ProgressDialog dialog = new ProgressDialog(chat(), view -> clicked[0] = true);
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The dialog must set the dim-behind flag with a dim amount above zero.
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        assertTrue(attributes.dimAmount > 0);
        dialog.findViewById(R.id.progress_cancel).performClick();
        assertTrue(clicked[0]);
    }
}
