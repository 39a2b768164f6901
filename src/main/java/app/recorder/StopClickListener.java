/*
 * Stop button handler. It starts the record animation, stops recording and refreshes controls,
 * then chooses how to continue. With an earlier recording and a non-empty new one, it writes a
 * concat list and merges both off the UI thread. With no earlier recording, it trims the new file
 * directly; with an empty new file, it trims the earlier one. These three branches cover every
 * case.
 */
package app.recorder;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.text.StringHelper;
import app.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import timber.log.Timber;

public final class StopClickListener implements View.OnClickListener {
    public final AudioRecorderActivityNew activity;

    public StopClickListener(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void onClick(View view) {
        AudioRecorderActivityNew this_ = this.activity;
        Drawable drawable = this_.recordAnimationView.getDrawable();
        // Only Animatable drawables can be started; other drawables are left as they are.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        this_.stopRecording();
        this_.updateControls();
        try {
            String upperCase = "gf".toUpperCase(Locale.US);
            switch (upperCase.hashCode()) {
                case 75674:
                    upperCase.equals("M4A");
                    break;
                case 75689:
                    upperCase.equals("M4P");
                    break;
                case 76528:
                    upperCase.equals("MP3");
                    break;
                case 76529:
                    upperCase.equals("MP4");
                    break;
                case 78191:
                    upperCase.equals("OGG");
                    break;
                case 85708:
                    upperCase.equals("WAV");
                    break;
                case 86059:
                    upperCase.equals("WMA");
                    break;
                case 2160488:
                    upperCase.equals("FLAC");
                    break;
                case 2373053:
                    upperCase.equals("MPGA");
                    break;
            }
        } catch (Throwable th) {
            Timber.e(th);
        }
        // File.length returns 0 for a missing file, so a failed or empty new recording does not
        // take this merge branch.
        if (this_.previousRecordingPath != null && new File(AudioRecorderActivityNew.recordingPath).length() > 0) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(this_.previousRecordingPath);
            arrayList.add(AudioRecorderActivityNew.recordingPath + "");
            // The previous list file is removed first so the new list starts fresh.
            new File(MediaUtils.getLogFilePath(this_)).delete();
            MediaUtils.getLogFilePath(this_);
            String str = "";
            // Write the ffmpeg concat list with the previous and the new recording
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                str = StringHelper.newBuilderTwo(str, "file '").append(MediaUtils.escapeForShell((String) arrayList.get(i2))).append("'\n").toString();
                MediaUtils.writeLog(str, this_);
            }
            // The dialog is shown before the merge starts; ResetAndTrimTask dismisses it through
            // progressDialogHolder.
            this_.showProgressDialog();
            // The ffmpeg run blocks, so it goes on its own thread, and ConcatMergeTask posts back
            // to the UI thread when done.
            new Thread(new ConcatMergeTask(this_)).start();
        } else if (this_.previousRecordingPath == null) {
            Intent intent = new Intent(this_, TrimActivitySingleWave.class);
            intent.putExtra("SONG", AudioRecorderActivityNew.recordingPath);
            intent.putExtra("RECORDING", true);
            this_.startActivityForResult(intent, 121);
        } else if (new File(AudioRecorderActivityNew.recordingPath).length() < 1) {
            Intent intent2 = new Intent(this_, TrimActivitySingleWave.class);
            intent2.putExtra("SONG", this_.previousRecordingPath);
            intent2.putExtra("RECORDING", true);
            this_.startActivityForResult(intent2, 121);
        }
    }
}
