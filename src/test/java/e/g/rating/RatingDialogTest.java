/*
 * Shows the rating dialog on a bare activity, gives two stars and confirms. It then checks that
 * the feedback form opened and that the stored preference no longer allows rating prompts.
 */
package e.g.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ob.audip.R;

import com.welronor.bravevel.feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppPreferences;
import app.util2.DialogUtils;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    @Test
    public void aLowRatingOpensTheFeedbackFormAndEndsThePrompts() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        DialogUtils.showRatingDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RatingBar bar = dialog.findViewById(R.id.ratingBar);
        // Two stars is the low rating under test; confirming it must open feedback.
        bar.setRating(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The preference is cleared, so the rating prompt is not offered again.
        assertFalse(AppPreferences.getInstance(activity).isRatingEnabled());
    }
}
