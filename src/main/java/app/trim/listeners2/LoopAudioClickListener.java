/*
 * Dialog handler that loops the current selection. It builds an ffmpeg command that cuts the range
 * from the current edit-history entry, repeats it loopCount times and writes it to a temp file
 * with a codec that matches the extension. It then shows the progress dialog and starts
 * FFmpegWork. The command, output path, name and extension are stored on the activity, because
 * FFmpegWork receives only the activity.
 */
package app.trim.listeners2;

import timber.log.Timber;

import android.content.DialogInterface;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

import app.text.StringHelper;
import app.util.MediaUtils;
import app.util.Size;

import java.util.Locale;

public final class LoopAudioClickListener implements DialogInterface.OnClickListener {
    public final TrimActivitySingleWave activity;

    public LoopAudioClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        TrimActivitySingleWave trimActivitySingleWave = activity;
        // Marks this run as not a trim; LoopCutClickListener sets the same flag to true.
        trimActivitySingleWave.trimOperation = false;

        // Format probe; its result is not used.
        try {
            String str2 = "gf";
            String upperCase = "MP3";
            if (!str2.toUpperCase(Locale.US).equals(upperCase)) {
                String str22 = "gf";
                String upperCase2 = "WAV";
                str22.toUpperCase(Locale.US).equals(upperCase2);
            }
        } catch (Throwable th) {
            Timber.e(th);
        }
        // Bitrate and sample rate start at these defaults, are replaced by the loaded sound file's
        // values, then by values probed from the current file, and fall back to the defaults if
        // not positive. With a sound file at 128 and 48000 and no probe result, the command uses
        // 128k and 48000.
        int bitrate = 320;
        int sampleRate = 44100;
        CheapSoundFile cheapSoundFile = trimActivitySingleWave.soundFile;
        if (cheapSoundFile != null) {
            sampleRate = cheapSoundFile.getSampleRate();
            bitrate = trimActivitySingleWave.soundFile.getBitrate();
        }

        Timber.tag("SONG DATA original").d("Bitrate " + bitrate + " SampleRate " + sampleRate);

        Size audioInfo = MediaUtils.getAudioInfo(trimActivitySingleWave.editHistory.get(trimActivitySingleWave.currentIndex).song.getPath());
        if (audioInfo != null) {
            // Size carries the sample rate in width and the bitrate in height.
            sampleRate = audioInfo.width;
            bitrate = audioInfo.height;
        }
        Timber.tag("SONG DATA").d("Bitrate " + bitrate + " SampleRate " + sampleRate);

        if (bitrate <= 0) {
            bitrate = 320;
        }
        if (sampleRate <= 0) {
            sampleRate = 44100;
        }
        StringBuilder nameBuilder = new StringBuilder();
        String baseName = StringHelper.appendSumAndDefault(trimActivitySingleWave.currentIndex, 1, nameBuilder);

        trimActivitySingleWave.extension = trimActivitySingleWave.editHistory.get(trimActivitySingleWave.currentIndex).song.getExtension();
        String lowerCase = trimActivitySingleWave.extension.toLowerCase();
        String codec = "flac";
        String str22 = "-acodec";
        // Only these extensions keep their format. Any other, such as wma, is encoded as mp3, and
        // the extension is changed so the temp path ends in mp3. flac keeps the initial codec
        // value.
        switch (lowerCase) {
            case "mp3":
                codec = "libmp3lame";
                break;
            case "wav":
                codec = "pcm_s16le";
                break;
            case "m4a":
            case "aac":
                codec = "aac";
                break;
            case "ogg":
                codec = "libvorbis";
                break;
            case "opus":
                codec = "libopus";
                break;
            case "ac3":
                codec = "ac3";
                break;
            case "flac":
                break;
            default:
                trimActivitySingleWave.extension = "mp3";
                codec = "libmp3lame";
                break;
        }
        // atrim cuts from start to end in seconds, asetpts restarts timestamps at zero, and aloop
        // repeats the clip loopCount times with a size written as selection seconds times sample
        // rate. -map_metadata -1 drops the source tags before a fixed artist tag is set.
        // outputPath is assigned inside the array, so the activity and the command share one path.
        trimActivitySingleWave.ffmpegCommand = new String[]{"-i", trimActivitySingleWave.editHistory.get(trimActivitySingleWave.currentIndex).song.getPath(), "-map_metadata", "-1", "-metadata", "artist=Example Studio", "-filter_complex", ("[0:a] atrim=" + TrimActivitySingleWave.formatSeconds(trimActivitySingleWave.startTime) + ":" + TrimActivitySingleWave.formatSeconds(trimActivitySingleWave.endTime)) + ",asetpts=PTS-STARTPTS,asetrate=" + sampleRate + ",aloop=" + trimActivitySingleWave.loopCount + ":size=" + TrimActivitySingleWave.formatSeconds(trimActivitySingleWave.selectionDuration) + "*" + sampleRate + " [outa]", "-map", "[outa]", "-b:a", String.valueOf(bitrate) + "k", "-ar", String.valueOf(sampleRate), "-vn", str22, codec, "-y", trimActivitySingleWave.outputPath = MediaUtils.getTempOutputPath(baseName, trimActivitySingleWave.extension)};
        StringBuilder sb = new StringBuilder();
        sb.append("Loop_Audio_");
        trimActivitySingleWave.outputName = StringHelper.appendSumAndDefault(trimActivitySingleWave.currentIndex, 1, sb);
        trimActivitySingleWave.showProgressDialog();
        TrimActivitySingleWave.FFmpegWork task = new TrimActivitySingleWave.FFmpegWork(trimActivitySingleWave);
        task.execute(new String[0]);
    }
}
