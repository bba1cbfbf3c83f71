/*
 * Checks SharedPref's dialog flags: a key that was never written reads true, and a false written
 * with inDialogData reads back false.
 */
package com.syrovia.parcelmemo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlagsTest {

    @Test
    public void aWrittenFlagReadsBackAndAnUnwrittenOneReadsTrue() {
        SharedPref pref = new SharedPref(RuntimeEnvironment.getApplication());
        assertTrue(pref.outDialogData("never"));
        pref.inDialogData("seen", false);
        assertFalse(pref.outDialogData("seen"));
    }
}
