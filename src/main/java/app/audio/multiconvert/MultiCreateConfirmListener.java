/*
 * Positive-button handler for the batch dialog. It hides the keyboard, then branches on
 * activity.selectedMode. Modes 1 and 2 show an empty progress dialog and start ConvertTask or
 * NormalizeConvertTask on a new background thread, and any mode other than 0, 1 or 2 does nothing.
 * Mode 0 mixes every queued song into one MP3 by building an ffmpeg-style argument list and
 * handing it, with the summed duration, to the shared HitroExecution instance.
 */
package app.audio.multiconvert;

import android.content.DialogInterface;

import com.welronor.bravevel.multi.MultiActivity;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.util2.DialogUtils;
import app.text.StringHelper;
import app.util.MediaUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class MultiCreateConfirmListener implements DialogInterface.OnClickListener {
    public final MultiActivity activity;

    public MultiCreateConfirmListener(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MultiActivity activity = this.activity;
        MediaUtils.hideKeyboard(activity, activity.outputNameEdit);
        int i = activity.selectedMode;
        if (i != 0) {
            if (i == 1) {
                AdDialogHolder progressDialog = DialogUtils.showProgressDialog(activity, "");
                new Thread(new ConvertTask(activity, progressDialog)).start();
                return;
            } else if (i != 2) {
                return;
            } else {
                AdDialogHolder progressDialog = DialogUtils.showProgressDialog(activity, "");
                new Thread(new NormalizeConvertTask(activity, progressDialog)).start();
                return;
            }
        }
        // Sums the queued songs' durations; the total is passed to process() as its duration
        // argument. With an empty queue the total stays 0.
        long j = 0;
        for (Song song : activity.queue) {
            j = song.getDuration() + j;
        }
        // The output path is taken from the name field with an mp3 extension and stored on the
        // activity before the command is built, because the last argument reads it back.
        activity.outputPath = StringHelper.formatEditText(activity.outputNameEdit, "mp3", "批量处理");
        HitroExecution ffmpeg = HitroExecution.getInstance();
        try {
            // the result of this format check is not used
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
                default:
                    break;
            }
        } catch (Throwable e) {

        }

        // Each queued song becomes one -i pair, in queue order. The amix inputs count below uses
        // queue.size(), so the two always agree: for example, three songs give six leading
        // arguments and inputs=3.
        ArrayList<String> cmdList = new ArrayList<>();
        for (Song song : activity.queue) {
            cmdList.add("-i");
            cmdList.add(song.getPath());
        }
        cmdList.add("-filter_complex");
        // durationMode holds the keyword from MultiDurationRadioListener (first, shortest or
        // longest) and decides how long the mix runs. dropout_transition=0 and the trailing
        // dynaudnorm shape how the combined volume behaves.
        cmdList.add("amix=inputs=" + activity.queue.size() + ":duration=" + activity.durationMode + ":dropout_transition=0,dynaudnorm");
        cmdList.add("-codec:a");
        // The sample rate and bitrate values come from the shared MediaLibrary settings and fill
        // the -ar and -b:a slots; they are not the spinner indexes stored by the dialog's
        // listeners.
        StringHelper.addFour(cmdList, "libmp3lame", "-metadata", "artist=示例工作室", "-ar");
        cmdList.add(MediaLibrary.sampleRate);
        cmdList.add("-b:a");
        StringHelper.addFour(cmdList, MediaLibrary.outputBitrate, "-ac", "2", "-vn");
        // -y lets ffmpeg overwrite an existing file at outputPath without prompting.
        cmdList.add("-y");
        cmdList.add(activity.outputPath);
        ffmpeg.process(cmdList.toArray(new String[0]), this.activity, activity, j, true, true);
    }
}
