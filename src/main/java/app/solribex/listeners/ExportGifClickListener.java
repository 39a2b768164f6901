/*
 * Builds and starts the ffmpeg job that turns the trimmed range of the source video into a GIF. It
 * first checks the trim length and takes the title from the edit field. It then checks storage and
 * builds the output path. Frame rate and width are picked from free space and clip length, and the
 * palette and loop options come from two radio buttons. The finished argument list goes to
 * HitroExecution, with the activity passed as both callback arguments.
 */
package app.solribex.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.welronor.bravevel.feedback.FeedbackActivity;
import com.welronor.bravevel.video_gif.SolriBexActivity;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import app.text.StringHelper;
import app.util.MediaUtils;

import java.util.ArrayList;

import timber.log.Timber;

public final  class ExportGifClickListener implements View.OnClickListener {
    public final SolriBexActivity activity;

    public ExportGifClickListener(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        SolriBexActivity activity = this.activity;
        MediaUtils.hideKeyboard(activity, activity.titleEdit);
        // A zero or negative length is rejected before anything else runs.
        if (activity.trimLengthMs <= 0L) {
            Toast.makeText(activity, R.string.Video_Trim_Time_Warning, Toast.LENGTH_LONG).show();
        } else {
            String title = (new StringBuilder()).append("").append(activity.titleEdit.getText()).toString();
            // A blank title keeps the earlier titleText for the output file name.
            if (!title.trim().equals("")) {
                activity.titleText = title;
            } else {
                activity.titleEdit.setError(null);
            }

            activity.stopPlayback();
            if (MediaUtils.checkStorageSpace(activity, 200L, false)) {
                activity.outputPath = MediaUtils.getOutputFilePath(activity.titleText, "gif", "视频动图");
                // Both times are formatted as HH:MM:SS strings for ffmpeg's -ss and -t.
                String startTime = SolriBexActivity.formatTime(activity.trimStartMs);
                String duration = SolriBexActivity.formatTime(activity.trimLengthMs);
                // Rejects a length that formats as 00:00:00, even though trimLengthMs passed the
                // positive check above.
                if (duration.equals("00:00:00")) {
                    Toast.makeText(activity, R.string.Video_Trim_Time_Warning, Toast.LENGTH_LONG).show();
                } else {
                    String input = activity.sourcePath;
                    int fps = 24;
                    int width = 320;
                    String message = (new StringBuilder()).append("EstimatedDuration ").append(activity.trimLengthMs).toString();
                    Object[] args = new Object[0];
                    Timber.d(message, args);
                    // With at least 2048 free (as reported by getFreeSpaceMb) and a clip of 30000
                    // ms or less, the default 24 fps at 320 px is kept. Otherwise 12 fps at 240 px
                    // is used; e.g. a 45000 ms clip gets 12 fps.
                    if (FeedbackActivity.getFreeSpaceMb(activity) >= 2048L && activity.trimLengthMs <= 30000L) {
                        if (FeedbackActivity.getFreeSpaceMb(activity) < 1048L || activity.trimLengthMs > 30000L) {
                            fps = 8;
                            width = 120;
                        }
                    } else {
                        fps = 12;
                        width = 240;
                    }

                    ArrayList<String> cmd = new ArrayList<>();
                    // -ss is added only when the start is not zero. It comes before -i, so ffmpeg
                    // seeks in the input before decoding.
                    if (!startTime.equals("00:00:00")) {
                        cmd.add("-ss");
                        cmd.add(startTime);
                    }

                    StringHelper.addFour(cmd, "-t", duration, "-i", input);
                    cmd.add("-vf");
                    RadioButton loopButton = (RadioButton) activity.findViewById(R.id.infiniteLooping);
                    RadioButton diffButton = (RadioButton) activity.findViewById(R.id.diff);
                    // The filter splits the stream: one copy builds a palette and the other is
                    // mapped through it. stats_mode=diff makes palettegen count only pixels that
                    // differ from the previous frame.
                    if (diffButton.isChecked()) {
                        cmd.add("fps=" + fps + ",scale=" + width + ":-1:flags=lanczos,split[s0][s1];[s0]palettegen=stats_mode=diff[p];[s1][p]paletteuse");
                    } else {
                        cmd.add("fps=" + fps + ",scale=" + width + ":-1:flags=lanczos,split[s0][s1];[s0]palettegen[p];[s1][p]paletteuse");
                    }

                    cmd.add("-loop");
                    // For the GIF muxer, -loop 0 repeats forever and -1 plays once.
                    if (loopButton.isChecked()) {
                        cmd.add("0");
                    } else {
                        cmd.add("-1");
                    }

                    // -y lets ffmpeg overwrite an existing file at outputPath.
                    cmd.add("-y");
                    cmd.add(activity.outputPath);
                    String[] commands = (String[]) cmd.toArray(new String[0]);
                    // trimLengthMs is passed on as the job's duration, the same value logged as
                    // EstimatedDuration above.
                    HitroExecution.getInstance().process(commands, activity, activity, activity.trimLengthMs, true, true);
                }
            }

        }
    }
}
