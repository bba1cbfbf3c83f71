/*
 * Opening the completed tab shows the completed list, hides the delivering list and the FAB, and
 * lists the most recently completed parcel first. Going back to home restores the delivering list
 * and the FAB.
 */
package com.syrovia.parcelmemo;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompletedTabTest {

    @Test
    public void completedTabShowsNewestFirstAndHidesTheFab() {
        MainActivity activity = Screen.completedTab();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_complete).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_delivering).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
        // Screen.completedTab completes Shoes and then Book, so Book at position 0 shows the
        // newest-first order.
        assertEquals("Book", Screen.row(activity, R.id.listview_complete, 0)[0]);
        assertEquals("Shoes", Screen.row(activity, R.id.listview_complete, 1)[0]);

        activity.bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_delivering).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_complete).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
    }
}
