package com.syrovia.parcelmemo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteCompletedTest {

    @Test
    public void deleteRemovesTheCompletedRowCloseKeepsIt() {
        MainActivity activity = Screen.start();
        Screen.add(activity, "Shoes", "Shop A");
        Screen.add(activity, "Book", "Shop B");
        Screen.tapRow(activity, R.id.listview_delivery, 0, R.id.dialog_update_complete);
        Screen.tapRow(activity, R.id.listview_delivery, 0, R.id.dialog_update_complete);
        activity.bottomNavigationView.setSelectedItemId(R.id.navigation_sentence);

        Screen.tapRow(activity, R.id.listview_complete, 0, R.id.dialog_update_close);
        assertEquals(2, Screen.count(activity, R.id.listview_complete));
        Screen.tapRow(activity, R.id.listview_complete, 0, R.id.dialog_update_delete);
        assertEquals(1, Screen.count(activity, R.id.listview_complete));
        assertEquals("Shoes", Screen.row(activity, R.id.listview_complete, 0)[0]);
    }
}
