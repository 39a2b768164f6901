/*
 * Dialog button listener that leaves the billing screen and then opens the feedback screen. It
 * either finishes the activity or dispatches a back press, as finishActivity chooses, and
 * afterwards starts FeedbackActivity from that same activity with fixed extras.
 */
package e.g.billing;

import android.content.DialogInterface;
import android.content.Intent;

import com.welronor.bravevel.feedback.FeedbackActivity;
import com.welronor.bravevel.pojo.Song;
import com.welronor.google.billingmodule.NewBillingActivity;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import java.util.ArrayList;

public final class BillingFeedbackClickListener implements DialogInterface.OnClickListener {
    public final NewBillingActivity activity;
    public final boolean finishActivity;

    public BillingFeedbackClickListener(final NewBillingActivity activity, final boolean finishActivity) {
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NewBillingActivity newBillingActivity = activity;
        if (finishActivity) {
            newBillingActivity.finish();
        } else {
            newBillingActivity.getOnBackPressedDispatcher().onBackPressed();
        }
        final boolean isPlayVersion = MediaUtils.isLoading;
        final ArrayList<Song> songs = MediaLibrary.songs;
        // The intent is started from the activity even after finish() was called on it; the extras
        // set with_info to true and lang to false and attach no error text.
        Intent intent = new Intent(newBillingActivity, FeedbackActivity.class);
        intent.putExtra("email", "support@feedback.example");
        intent.putExtra("with_info", true);
        intent.putExtra("lang", false);
        newBillingActivity.startActivity(intent);
    }
}
