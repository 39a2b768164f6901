/*
 * Toggles recording of the mixed output and does nothing while the player is null. Starting builds
 * a file path under two nested folders in external storage, switches the player's recorder on and
 * gives the button a small, animated, highlighted look. Stopping switches the recorder off, keeps
 * and registers the file only when recordingDuration is above 3, deletes it otherwise, and
 * restores the button.
 */
package app.effects;

import app.util2.DialogUtils;

import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welronor.bravevel.mixing.MixingActivity;
import com.ob.audip.R;

import java.io.File;

import app.util.MediaUtils;

public final class MixingRecordClickListener implements View.OnClickListener {

    public final MixingActivity mixingActivity;

    public MixingRecordClickListener(MixingActivity mixingActivity) {
        this.mixingActivity = mixingActivity;
    }

    @Override
    public void onClick(View v) {
        if (mixingActivity.superPower != null) {
            // The flag flips before the branch, so the branch reads the new state: true means this
            // click starts a recording.
            mixingActivity.isRecording = !mixingActivity.isRecording;
            if (mixingActivity.isRecording) {
                // recordingDuration starts from zero here, and the stop branch keeps the file only
                // if it has grown past 3.
                mixingActivity.recordingDuration = 0;

                Toast.makeText(mixingActivity, mixingActivity.getResources().getString(R.string.mixing_record_help), Toast.LENGTH_LONG).show();

                // The name joins the song title passed through getSafeFileName, a fixed label and
                // a timestamp suffix; no extension is added here.
                String fileName = MediaUtils.getSafeFileName(mixingActivity.song.getTitle()) + "_音频混流_录音" + MediaUtils.getTimestampSuffix();
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "音频圣手");
                // Each folder is created only when it is missing, the parent before the child.
                if (!folder.exists()) folder.mkdirs();
                File mixingFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/音频圣手", "音频混流");
                if (!mixingFolder.exists()) mixingFolder.mkdirs();
                mixingActivity.recordingPath = mixingFolder.getAbsolutePath() + "/" + fileName;
                // The recorder gets a temp path under external storage plus the final
                // recordingPath, which the stop branch later scans or deletes.
                mixingActivity.superPower.initialiseRecorder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp", mixingActivity.recordingPath, "");

                // During recording the icon shrinks to 20 dp square; the stop branch sets it back
                // to 40 dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) MediaUtils.dpToPixels(20.0f, mixingActivity), (int) MediaUtils.dpToPixels(20.0f, mixingActivity));
                params.gravity = Gravity.CENTER;
                mixingActivity.recordButtonIcon.setLayoutParams(params);
                mixingActivity.recordingIndicator.setVisibility(View.VISIBLE);
                mixingActivity.superPower.setRecorder(true);
                mixingActivity.recordButtonLayout.startAnimation(mixingActivity.recordAnimation);
                mixingActivity.recordButtonLayout.setBackground(DialogUtils.applyCardStyle(mixingActivity.recordButtonLayout, R.color.backgroundColor, R.dimen.radius_corner_fx, R.color.colorPrimary, R.dimen.elevation_fx, Gravity.CENTER));
            } else {
                // The recorder is turned off first, so the file is complete before it is scanned,
                // or before a short one is deleted.
                if (mixingActivity.superPower != null) mixingActivity.superPower.setRecorder(false);
                // A recording whose duration is 3 or less is too short: a message is shown and the
                // file is deleted. A longer one is scanned, saved with ringtone type 0, announced
                // with its path and added to the queue.
                if (mixingActivity.recordingDuration > 3) {
                    MediaUtils.scanMediaFile(mixingActivity.recordingPath, mixingActivity.getApplicationContext());
                    MediaUtils.scanMediaFile(mixingActivity.recordingPath, mixingActivity.getApplicationContext());
                    MediaUtils.scanMediaFile(mixingActivity.recordingPath, mixingActivity.getApplicationContext());
                    MediaUtils.scanMediaFile(mixingActivity.recordingPath, mixingActivity.getApplicationContext());
                    MediaUtils.saveAsRingtoneType(mixingActivity.recordingPath, 0, mixingActivity);
                    Toast.makeText(mixingActivity, mixingActivity.getString(R.string.recording_saved) + " " + mixingActivity.recordingPath, Toast.LENGTH_SHORT).show();
                    MediaUtils.addSongToQueue(mixingActivity, mixingActivity.recordingPath);
                    // recordingPath is set back to null once the file has been handed on.
                    mixingActivity.recordingPath = null;
                } else {
                    Toast.makeText(mixingActivity, R.string.audio_recording_less_msg, Toast.LENGTH_SHORT).show();
                    try {
                        if (mixingActivity.recordingPath != null) {
                            // Any exception during the delete is swallowed, and in that case
                            // recordingPath keeps its value.
                            new File(mixingActivity.recordingPath).delete();
                            mixingActivity.recordingPath = null;
                        }
                    } catch (Throwable ignored) {
                    }
                }

                // The duration is reset on both branches.
                mixingActivity.recordingDuration = 0;

                // Undoes each change made by the start branch: the icon returns to 40 dp, the
                // indicator is hidden, the animation stops, and the card gets its grey shadow and
                // bottom gravity back.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) MediaUtils.dpToPixels(40.0f, mixingActivity), (int) MediaUtils.dpToPixels(40.0f, mixingActivity));
                params.gravity = Gravity.CENTER;
                mixingActivity.recordButtonIcon.setLayoutParams(params);
                mixingActivity.recordingIndicator.setVisibility(View.GONE);
                mixingActivity.recordButtonLayout.clearAnimation();
                mixingActivity.recordButtonLayout.setBackground(DialogUtils.applyCardStyle(mixingActivity.recordButtonLayout, R.color.backgroundColor, R.dimen.radius_corner_fx, R.color.shadowColorGrey, R.dimen.elevation_fx, Gravity.BOTTOM));
            }
        }
    }
}
