/*
 * The add dialog shows earlier names and shops as chips, newest first, and each name only once.
 * With no entries, both chip rows are hidden. Tapping a chip fills its field. Only the ten newest
 * names are shown.
 */
package com.syrovia.parcelmemo;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    @Test
    public void chipsShowEarlierEntriesNewestFirstAndFillTheirField() {
        MainActivity activity = Screen.start();
        View dialog = Screen.openAdd(activity);
        // Before any parcel is added, both chip rows are hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.bottom_flow_name).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.bottom_flow_shop).getVisibility());
        dialog.findViewById(R.id.dialog_cancel).performClick();

        Screen.add(activity, "Shoes", "Shop A");
        Screen.add(activity, "Book", "Shop B");
        Screen.add(activity, "Shoes", "Shop C");
        dialog = Screen.openAdd(activity);
        // The names Shoes, Book and Shoes give only two chips: the repeated Shoes appears once, at
        // the front, as the newest.
        assertEquals("Shoes", Screen.text(dialog, R.id.bottom_tv_name_1));
        assertEquals("Book", Screen.text(dialog, R.id.bottom_tv_name_2));
        assertEquals(View.GONE, dialog.findViewById(R.id.bottom_tv_name_3).getVisibility());
        assertEquals("Shop C", Screen.text(dialog, R.id.bottom_tv_shop_1));
        // Shops all differ, so there are three chips: Shop C, Shop B and Shop A.
        assertEquals("Shop A", Screen.text(dialog, R.id.bottom_tv_shop_3));
        dialog.findViewById(R.id.bottom_tv_name_2).performClick();
        assertEquals("Book", Screen.text(dialog, R.id.dialog_name_et));
        dialog.findViewById(R.id.bottom_tv_shop_2).performClick();
        assertEquals("Shop B", Screen.text(dialog, R.id.dialog_shop_et));
        dialog.findViewById(R.id.dialog_cancel).performClick();

        // Eleven names: the ten newest, all in the name row.
        for (int i = 1; i <= 11; i++) {
            Screen.add(activity, "n" + i, "");
        }
        dialog = Screen.openAdd(activity);
        for (int i = 0; i < 10; i++) {
            // This assumes the ids bottom_tv_name_1 to bottom_tv_name_10 are consecutive in R.
            View chip = dialog.findViewById(R.id.bottom_tv_name_1 + i);
            assertEquals(R.id.bottom_flow_name, ((View) chip.getParent()).getId());
            assertEquals(View.VISIBLE, chip.getVisibility());
            // Chip i shows n(11 − i): i = 0 gives n11 and i = 9 gives n2. So n1, and the earlier
            // Shoes and Book, fall out of the ten.
            assertEquals("n" + (11 - i), Screen.text(chip, chip.getId()));
        }
    }
}
