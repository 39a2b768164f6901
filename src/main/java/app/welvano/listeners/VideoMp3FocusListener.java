/*
 * When the watched view loses focus, an empty file name field is refilled with the default output
 * name and any error on the field is cleared.
 */
package app.welvano.listeners;

import android.view.View;

import com.welronor.bravevel.welvano.VideoMp3Activity;

import app.text.StringHelper;

public final class VideoMp3FocusListener implements View.OnFocusChangeListener {
    public final VideoMp3Activity activity;

    public VideoMp3FocusListener(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (StringHelper.isTextEqual(activity.fileNameEditText, "")) {
                activity.fileNameEditText.setText(activity.outputName);
            }
            activity.fileNameEditText.setError(null);
        }
    }
}
