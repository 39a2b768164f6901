/*
 * Writes several settings through one AppPreferences and reads them back through a second
 * getInstance call. Before writing, it checks the defaults: not purchased, and rating enabled.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void settingsOutliveTheInstanceAndStartUnpaid() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences preferences = AppPreferences.getInstance(context);
        assertFalse(preferences.isPurchased());
        assertTrue(preferences.isRatingEnabled());

        preferences.setWavOutput(true);
        preferences.setKaraokeLatency(120);
        preferences.setRatingEnabled(false);
        // commit() writes synchronously, so the value is stored before the second instance reads
        // it.
        preferences.editor.putBoolean("menu_option", true).commit();

        // Every value checked below must come back through this new call, not through the first
        // instance.
        AppPreferences again = AppPreferences.getInstance(context);
        assertTrue(again.isWavEnabled());
        assertEquals(120, again.getKaraokeLatency());
        assertFalse(again.isRatingEnabled());
        assertTrue(again.isMenuOptionEnabled());
        // The orientation is never set in this test, so 1 is its default.
        assertEquals(1, again.getDefaultOrientation());
    }
}
