/*
 * Checks the navigation drawer. Share sends the store link through a chooser, and each store item
 * starts a view of its own link and closes the drawer. Back closes an open drawer without
 * finishing the activity. The locale decides which apps are listed, and a missing store app still
 * leaves the drawer closed.
 */
package com.syrovia.parcelmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** Robolectric draws nothing, so the drawer's slide is stepped here as frames would step it. */
    private static void settle(DrawerLayout drawer) {
        // Stepping 100 frames of 16 ms moves the looper clock on 1.6 s, which gives the slide time
        // to finish before isDrawerOpen is checked.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Taps the item in the open drawer; gives the address of the view that it starts. */
    private static String tap(MainActivity activity, int item) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation puts the drawer fully open at once, so only the closing slide
        // needs settling.
        drawer.openDrawer(GravityCompat.START, false);
        activity.navigationView.getMenu().performIdentifierAction(item, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Null means the item started no activity, as for delete-ad or when no activity resolves
        // the link.
        return started == null ? null : started.getDataString();
    }

    @Test
    public void itemsOpenTheirStoreLinksAndCloseTheDrawer() {
        MainActivity activity = Screen.start();
        Menu menu = activity.navigationView.getMenu();
        // In the default locale the menu has neither the toast nor the history item.
        assertNull(menu.findItem(R.id.menu_toast));
        assertNull(menu.findItem(R.id.menu_history));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        menu.performIdentifierAction(R.id.menu_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.syrovia.parcelmemo",
                share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("https://play.google.com/store/apps/details?id=com.syrovia.parcelmemo",
                tap(activity, R.id.menu_review));
        assertTrue(tap(activity, R.id.menu_priority).endsWith("id=com.syrovia.priority"));
        assertTrue(tap(activity, R.id.menu_ebook).endsWith("id=com.syrovia.novelproject"));
        assertNull(tap(activity, R.id.menu_delete_ad));

        // Back closes an open drawer and keeps the activity.
        drawer.openDrawer(GravityCompat.START, false);
        // With a drawer open, back only closes the drawer.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // A Korean locale keeps the Korean apps and drops Priority.
        RuntimeEnvironment.setQualifiers("ko-rKR");
        MainActivity korean = Screen.start();
        menu = korean.navigationView.getMenu();
        assertNull(menu.findItem(R.id.menu_priority));
        assertNotNull(menu.findItem(R.id.menu_toast));
        assertTrue(tap(korean, R.id.menu_history).endsWith("id=comhis.a86.drns.toastproject"));
        assertTrue(tap(korean, R.id.menu_toast).contains("/store/apps/developer?id="));

        // Without the store app, a store link does nothing and the drawer still closes.
        shadowOf(korean.getApplication()).checkActivities(true);
        assertNull(tap(korean, R.id.menu_toast));
    }
}
