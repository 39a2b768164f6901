/*
 * Starts a recording after a visible three-step countdown. A click hides the button and image,
 * enlarges and clears the text, then posts one self-reposting runnable whose own counter picks the
 * step to show on each run. The fourth run builds the recorder, dismisses the dialog and starts
 * recording, so nothing is recorded until about three seconds after the click.
 */
package app.karaoke.listeners;

import app.util2.DialogUtils;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

/**
 * Start-recording action behind the button: runs a countdown ("1", "2", "3") one second apart,
 * then creates the recorder, dismisses the dialog and calls {@code startRecording}.
 */
public class CountdownClickListener implements View.OnClickListener {

    public final KaraokeRecorderActivity activity;
    public final FloatingActionButton button;
    public final ImageView countdownImage;
    public final TextView countdownText;
    public final AlertDialog dialog;

    public CountdownClickListener(KaraokeRecorderActivity activity, FloatingActionButton button, ImageView countdownImage, TextView countdownText, AlertDialog dialog) {
        this.activity = activity;
        this.button = button;
        this.countdownImage = countdownImage;
        this.countdownText = countdownText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        button.hide();
        countdownImage.setVisibility(View.INVISIBLE);
        countdownText.setTextSize(100f);
        countdownText.setText("");
        // A Handler built with no argument binds to the current thread's Looper; onClick runs on
        // the UI thread, so every countdown step runs there and can touch the views.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            // The counter lives in the anonymous runnable, so each click gets its own countdown
            // starting at 0; 0, 1000 and 2000 show the digits, and any other value ends the
            // countdown.
            int elapsedTime = 0;

            @Override
            public void run() {
                if (elapsedTime == 0) {
                    countdownText.setText("1");
                    elapsedTime += 1000;
                    handler.postDelayed(this, 1000);
                } else if (elapsedTime == 1000) {
                    countdownText.setText("2");
                    elapsedTime += 1000;
                    handler.postDelayed(this, 1000);
                } else if (elapsedTime == 2000) {
                    countdownText.setText("3");
                    elapsedTime += 1000;
                    handler.postDelayed(this, 1000);
                } else {
                    // Reached on the fourth run (posted at 0, then after 1000 ms three times); the
                    // recorder is assigned to activity.recorder before startRecording is called.
                    KaraokeRecorderActivity activity = CountdownClickListener.this.activity;
                    activity.recorder = activity.createRecorder(activity);
                    DialogUtils.dismissDialog(dialog);
                    activity.startRecording();
                }
            }
        });
    }
}
