/*
 * Leaves the preview screen for the full player. It sets playerOpened on the preview activity,
 * starts MusicPlayerActivity in a cleared task with no animation, and finishes the preview.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.welronor.musicplayer.activities.MusicPlayerActivity;
import com.welronor.musicplayer.activities.MusicPreviewActivity;

public final class OpenPlayerClickListener implements View.OnClickListener {
    public final MusicPreviewActivity activity;

    public OpenPlayerClickListener(MusicPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.playerOpened = true;
        final Intent intent = new Intent(activity, MusicPlayerActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity already in the task, so back
        // from the player cannot return to the preview.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        activity.finish();
    }
}
