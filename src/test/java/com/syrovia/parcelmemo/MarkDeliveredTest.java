/*
 * Checks a delivering row's dialog. Close keeps the row, Complete moves it to the completed list,
 * and Delete removes it from both.
 */
package com.syrovia.parcelmemo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkDeliveredTest {

    @Test
    public void completeMovesTheRowDeleteRemovesItCloseKeepsIt() {
        MainActivity activity = Screen.start();
        Screen.add(activity, "Shoes", "Shop A");
        Screen.add(activity, "Book", "Shop B");
        Screen.add(activity, "Lamp", "Shop C");

        // Rows are Shoes, Book and Lamp at 0, 1 and 2, since each add appends to the list.
        Screen.tapRow(activity, R.id.listview_delivery, 1, R.id.dialog_update_close);
        assertEquals(3, Screen.count(activity, R.id.listview_delivery));
        // Completing Book at row 1 moves Lamp up from 2 to 1.
        Screen.tapRow(activity, R.id.listview_delivery, 1, R.id.dialog_update_complete);
        assertEquals(2, Screen.count(activity, R.id.listview_delivery));
        assertEquals("Lamp", Screen.row(activity, R.id.listview_delivery, 1)[0]);
        // Row 0 is Shoes, so only Lamp stays.
        Screen.tapRow(activity, R.id.listview_delivery, 0, R.id.dialog_update_delete);
        assertEquals("Lamp", Screen.row(activity, R.id.listview_delivery, 0)[0]);
        assertEquals(1, Screen.count(activity, R.id.listview_delivery));

        activity.bottomNavigationView.setSelectedItemId(R.id.navigation_sentence);
        // The completed list holds only Book; the deleted Shoes was not moved there.
        assertEquals(1, Screen.count(activity, R.id.listview_complete));
        assertEquals("Book", Screen.row(activity, R.id.listview_complete, 0)[0]);
    }
}
