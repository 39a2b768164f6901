/*
 * Forwards a click on the view it is attached to straight to the activity's onActionButtonClick,
 * and holds no state of its own.
 */
package app.welvano.listeners;

import android.view.View;

import com.welronor.bravevel.welvano.VideoMp3Activity;

public final class ActionClickListener implements View.OnClickListener {
    public final VideoMp3Activity activity;

    public ActionClickListener(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onActionButtonClick();
    }

}
