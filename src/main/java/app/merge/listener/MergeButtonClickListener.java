/*
 * Prepares a merge when the action button is tapped. The queue is validated and scanned, and the
 * results go into the activity's sameExtension and sameSampleRate flags and its defaultOutputName.
 * The concat list is written out, and then the options dialog opens; its positive button later
 * starts the merge through MergeDialogPositiveListener.
 */
package app.merge.listener;

import android.annotation.SuppressLint;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.merge.MergeActivity;
import com.ob.audip.R;

import app.text.StringHelper;
import app.util.MediaUtils;
import timber.log.Timber;

/**
 * Fires when the "Merge" action button is tapped.
 * Requires at least 2 songs, derives the default output name from the first song,
 * checks whether all songs share an extension and a sample rate,
 * builds the FFmpeg concat list, pauses the preview player if it is playing and
 * shows the merge-options dialog.
 */
public final class MergeButtonClickListener implements View.OnClickListener {

    public final MergeActivity activity;

    public MergeButtonClickListener(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MergeActivity activity = this.activity;

        MediaUtils.disableViewAndRun(activity.actionFab, activity);
        // A queue of zero or one song stops here, before any flags or files are touched.
        if (activity.queue.size() < 2) {
            Toast.makeText(activity, R.string.can_not_merge_single_song, Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // The title is passed through getSafeFileName before it becomes the default output name.
        activity.defaultOutputName = MediaUtils.getSafeFileName(activity.queue.get(0).getTitle());
        // Both flags start true and are only ever cleared by the scans below.
        activity.sameExtension = true;
        activity.sameSampleRate = true;

        // Pairwise scan that stops at the first mismatch. Case is ignored, so mp3 and MP3 match,
        // while mp3 against wav clears the flag and exits both loops.
        for (int i = 0; i < activity.queue.size(); i++) {
            for (int j = i + 1; j < activity.queue.size(); j++) {
                if (!activity.queue.get(i).getExtension().
                        equalsIgnoreCase(activity.queue.get(j).getExtension())) {
                    activity.sameExtension = false;
                    break;
                }
            }
            if (!activity.sameExtension)
                break;
        }

        String logString = "";
        // Zero means no rate has been recorded yet. The first readable song sets it and later
        // songs are compared with it. For 44100, 44100 and 48000, the third song clears
        // sameSampleRate, and from then on no more files are probed.
        long sampleRate = 0;
        for (int i = 0; i < activity.queue.size(); i++) {

            String songPath = "";
            if (activity.sameSampleRate) {
                songPath = activity.queue.get(i).getPath();
                MediaExtractor mex = new MediaExtractor();
                long currentSampleRate;
                try {
                    mex.setDataSource(songPath);
                    // Only track 0 is inspected, and its sample-rate key supplies the value.
                    MediaFormat mf = mex.getTrackFormat(0);
                    currentSampleRate = mf.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                } catch (Throwable ignored) {
                    // an unreadable file counts as a differing sample rate
                    currentSampleRate = System.currentTimeMillis();
                } finally {
                    // The extractor is released on every path, including failures.
                    mex.release();
                }
                if (sampleRate == 0)
                    sampleRate = currentSampleRate;
                else if (sampleRate != currentSampleRate)
                    activity.sameSampleRate = false;
            }
            // Each pass appends a line of the form file 'path', the line format FFmpeg's concat
            // demuxer reads.
            logString = StringHelper.appendShellEscaped(songPath,
                    StringHelper.newBuilderTwo(logString, "file '"), "'\n");

        }
        MediaUtils.writeLog(logString, activity);
        Timber.d("" + logString, new Object[0]);
        // The preview is stopped before the dialog opens, by simulating a tap on its play button.
        if (activity.playLayout.isOpen())
            activity.playLayout.playButton.performClick();

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A null parent is passed because the AlertDialog supplies the container for the view.
        @SuppressLint("InflateParams")
        View view1 = inflater.inflate(R.layout.activity_audio_merge, null);
        dialog.setView(view1);
        dialog.setPositiveButton(R.string.merge, new MergeDialogPositiveListener(activity));
        // Any exception from showing the dialog or from showMergeDialog is swallowed, so the tap
        // then ends without a dialog.
        try {
            activity.showMergeDialog(view1, dialog.show());
        } catch (Throwable ignored) {
            // no-op
        }
    }
}
