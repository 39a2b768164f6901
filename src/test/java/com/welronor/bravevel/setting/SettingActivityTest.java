/*
 * Checks that the output-format radio group starts on MP3, that tapping WAV stores the choice in
 * AppPreferences, and that a fresh SettingActivity shows WAV checked again.
 */
package com.welronor.bravevel.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.ob.audip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void wavOutputIsStoredAndShownAgain() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        RadioGroup format = activity.findViewById(R.id.output_format);
        assertEquals(R.id.mp3, format.getCheckedRadioButtonId());

        activity.findViewById(R.id.wav).performClick();
        assertTrue(AppPreferences.getInstance(activity).isWavEnabled());

        // A second activity instance shows that the checked button comes from the stored
        // preference, not from the first screen's view state.
        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(R.id.wav, ((RadioGroup) again.findViewById(R.id.output_format)).getCheckedRadioButtonId());
    }
}
