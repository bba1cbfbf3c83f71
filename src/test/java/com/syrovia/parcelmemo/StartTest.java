/*
 * Builds MainActivity directly so that the state before the interstitial fails can be checked: a
 * loading dialog and tmpview are shown, and Crashlytics has started. Once the ad fails, the
 * loading view is gone and the full screen, list, FAB and both banner ads are up.
 */
package com.syrovia.parcelmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loadingShowsUntilTheAdFailsThenTheScreenIsBuilt() {
        // Screen.start would already wait for the ad, which would hide the loading state this test
        // checks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tmpview).getVisibility());
        // The Fabric stub logs one line for each kit it is given, and Crashlytics is the first.
        assertTrue(ShadowLog.getLogsForTag("Fabric").get(0).msg.contains("Crashlytics"));

        // The screen is built only after the interstitial fails.
        Screen.waitForAd(activity);
        assertFalse(loading.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.tmpview).getVisibility());
        assertNotNull(activity.getSupportActionBar());
        assertEquals(0, Screen.count(activity, R.id.listview_delivery));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        // Both banners start loading once the screen is built.
        assertTrue(((AdView) activity.findViewById(R.id.ad_smart)).isLoading());
        assertTrue(((AdView) activity.findViewById(R.id.ad_smart2)).isLoading());
        // Offline the version check reads no version and logs its error.
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(l -> l.msg.contains("버전 체크 오류")));
    }
}
