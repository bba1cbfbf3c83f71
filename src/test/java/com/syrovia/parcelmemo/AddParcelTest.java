/*
 * Runs the add dialog four ways. OK with a name and shop adds a delivering row showing both and
 * the item's date, closes the dialog and logs a clickFab content view. Empty fields also close it.
 * Enter on the shop field submits, and Cancel closes it without adding.
 */
package com.syrovia.parcelmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AddParcelTest {

    @Test
    public void okSavesAndShowsTheParcelEmptyFieldsAndCancelSaveNothing() {
        MainActivity activity = Screen.start();
        Screen.add(activity, "Shoes", "Shop A");
        String[] shown = Screen.row(activity, R.id.listview_delivery, 0);
        assertEquals("Shoes", shown[0]);
        assertEquals("Shop A", shown[1]);
        // The date cell is compared with the stored item's own date field, so the test holds
        // whatever format the app writes.
        assertEquals(activity.itemsDelivery.get(0).date, shown[2]);
        assertFalse(shown[2].isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The Answers stub logs each event's class name and its attributes in the order they were
        // put, which gives this exact string.
        assertTrue(ShadowLog.getLogsForTag("Answers").stream()
                .anyMatch(l -> l.msg.equals("ContentViewEvent{contentName=clickFab, contentType=clickFab, contentId=clickFab}")));

        Screen.add(activity, "", "");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Enter on the shop field submits.
        View dialog = Screen.openAdd(activity);
        ((EditText) dialog.findViewById(R.id.dialog_name_et)).setText("Book");
        dialog.findViewById(R.id.dialog_shop_et).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Book", Screen.row(activity, R.id.listview_delivery, 1)[0]);

        dialog = Screen.openAdd(activity);
        ((EditText) dialog.findViewById(R.id.dialog_name_et)).setText("Lamp");
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Only Shoes and Book are listed: the empty entry and the cancelled Lamp added no row.
        assertEquals(2, Screen.count(activity, R.id.listview_delivery));
    }
}
