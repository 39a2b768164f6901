/*
 * Opens the feedback screen with a mail address and the system-info flag set. It checks that
 * sending an empty message sets an error on the input and starts nothing. It then checks that a
 * filled message launches a chooser wrapping a SENDTO mail intent whose body is the text, a blank
 * line and version info.
 */
package com.welronor.bravevel.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ob.audip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void refusesAnEmptyTextAndMailsTheTextWithSystemInfo() {
        Intent start = new Intent().putExtra("email", "support@feedback.example").putExtra("with_info", true);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, start).setup().get();

        activity.findViewById(R.id.send_feedback).performClick();
        assertNotNull(activity.feedbackInput.getError());
        // With no started activity, the empty text was stopped before any intent was built.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.feedbackInput.setText("The merge tile crashes");
        activity.findViewById(R.id.send_feedback).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the real mail intent as its EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@feedback.example", mail.getDataString());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The two newlines separate the user's text from the appended system info.
        assertTrue(text.startsWith("The merge tile crashes\n\n"));
        assertTrue(text.contains("App version: "));
    }
}
