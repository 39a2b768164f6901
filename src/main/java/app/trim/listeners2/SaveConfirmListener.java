/*
 * Receives the song produced by AudioEffectDialog and, while the activity is still alive, closes
 * that dialog and uses the song. In replace mode an ffmpeg concat run splices the song between the
 * saved parts before and after the selection. That command and its output path are stored on the
 * activity before RunFFmpegRunnable starts FFmpegWork. Outside replace mode the song is loaded
 * directly.
 */
package app.trim.listeners2;

import androidx.fragment.app.DialogFragment;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.util.MediaUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class SaveConfirmListener implements AudioEffectDialog.OnSongReadyListener {
    public final TrimActivitySingleWave activity;
    public final AudioEffectDialog dialog;

    public SaveConfirmListener(TrimActivitySingleWave activity, AudioEffectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSongReady(Song song) {
        TrimActivitySingleWave trimActivitySingleWave = activity;
        DialogFragment baseDialog = dialog;
        // Format probe; its result is not used.
        try {
            if (!"gf".toUpperCase(Locale.US).equals("MP3")) {
                String str2 = "gf";
                String upperCase = "WAV";
                str2.toUpperCase(Locale.US).equals(upperCase);
            }
        } catch (Throwable unused) {
        }
        // For a destroyed or finishing activity nothing is done, not even dismissing the dialog.
        if (!trimActivitySingleWave.isDestroyed() && !trimActivitySingleWave.isFinishing()) {
            try {
                // dismissAllowingStateLoss does not throw when the activity's state is already
                // saved. Plain dismiss is the fallback, and failures of both are swallowed.
                baseDialog.dismissAllowingStateLoss();
            } catch (Throwable unused) {
                try {
                    baseDialog.dismiss();
                } catch (Throwable ignored) {
                }
            }
            if (trimActivitySingleWave.replaceMode) {
                trimActivitySingleWave.showProgressDialog();
                // Join the new audio with the parts before and after the selection.
                ArrayList<String> arrayList = new ArrayList<>();
                // startTime 0 is tested first, so a selection from 0 takes this two-input branch
                // even when endTime also equals duration. Only the part after the selection is
                // joined to the new audio.
                if (trimActivitySingleWave.startTime == 0) {
                    arrayList.add("-i");
                    arrayList.add(song.getPath());
                    arrayList.add("-i");
                    arrayList.add(trimActivitySingleWave.secondPartPath);
                    arrayList.add("-filter_complex");
                    arrayList.add("concat=n=2:v=0:a=1");
                } else if (trimActivitySingleWave.endTime == trimActivitySingleWave.duration) {
                    arrayList.add("-i");
                    arrayList.add(trimActivitySingleWave.firstPartPath);
                    arrayList.add("-i");
                    arrayList.add(song.getPath());
                    arrayList.add("-filter_complex");
                    arrayList.add("concat=n=2:v=0:a=1");
                } else {
                    arrayList.add("-i");
                    arrayList.add(trimActivitySingleWave.firstPartPath);
                    arrayList.add("-i");
                    arrayList.add(song.getPath());
                    arrayList.add("-i");
                    arrayList.add(trimActivitySingleWave.secondPartPath);
                    arrayList.add("-filter_complex");
                    arrayList.add("concat=n=3:v=0:a=1");
                }
                // concat with v=0:a=1 joins audio streams only. -ac 2 forces stereo, -vn drops
                // video and -y overwrites the temp wav named after the song title.
                arrayList.add("-metadata");
                arrayList.add("artist=Example Studio");
                arrayList.add("-ac");
                arrayList.add("2");
                arrayList.add("-vn");
                arrayList.add("-y");
                trimActivitySingleWave.outputName = song.getTitle();
                trimActivitySingleWave.outputPath = MediaUtils.getTempOutputPath(trimActivitySingleWave.outputName, "wav");
                arrayList.add(trimActivitySingleWave.outputPath);
                trimActivitySingleWave.ffmpegCommand = (String[]) arrayList.toArray(new String[0]);
                trimActivitySingleWave.runOnUiThread(new RunFFmpegRunnable(activity));
                // Returning here keeps loadSong from running on the song before it is spliced.
                return;
            }
            trimActivitySingleWave.loadSong(song, true);
        }
    }
}
