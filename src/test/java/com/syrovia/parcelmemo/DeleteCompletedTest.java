/*
 * On the completed tab, Close in a row's dialog keeps the row and Delete removes it.
 */
package com.syrovia.parcelmemo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteCompletedTest {

    @Test
    public void deleteRemovesTheCompletedRowCloseKeepsIt() {
        MainActivity activity = Screen.completedTab();
        Screen.tapRow(activity, R.id.listview_complete, 0, R.id.dialog_update_close);
        assertEquals(2, Screen.count(activity, R.id.listview_complete));
        Screen.tapRow(activity, R.id.listview_complete, 0, R.id.dialog_update_delete);
        // Book was completed last and so sat at row 0, which leaves only Shoes.
        assertEquals(1, Screen.count(activity, R.id.listview_complete));
        assertEquals("Shoes", Screen.row(activity, R.id.listview_complete, 0)[0]);
    }
}
