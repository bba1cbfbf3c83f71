/*
 * Rows written by one activity are read back by a second MainActivity started in the same test,
 * each in its own list.
 */
package com.syrovia.parcelmemo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestartTest {

    @Test
    public void aNewActivityShowsTheSavedRows() {
        MainActivity activity = Screen.start();
        Screen.add(activity, "Shoes", "Shop A");
        Screen.add(activity, "Book", "Shop B");
        // Row 0 is Shoes, which moves it to the completed list before the restart.
        Screen.tapRow(activity, R.id.listview_delivery, 0, R.id.dialog_update_complete);

        MainActivity again = Screen.start();
        assertEquals(1, Screen.count(again, R.id.listview_delivery));
        assertEquals("Book", Screen.row(again, R.id.listview_delivery, 0)[0]);
        assertEquals(1, Screen.count(again, R.id.listview_complete));
        assertEquals("Shoes", Screen.row(again, R.id.listview_complete, 0)[0]);
    }
}
