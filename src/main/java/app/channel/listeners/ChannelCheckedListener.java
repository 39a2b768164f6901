/*
 * Reacts to a change in the channel radio group by turning the chosen button into a numeric
 * channel mode on the activity, then loading audio for that mode. Mode 0 loads a copy of the
 * original song. Every other mode first reuses the song already cached on the activity for that
 * mode. Only when that cache is null does it build an ffmpeg argument list, store it and a temp
 * output path on the activity, and start the activity's FFmpegWork. The listener keeps no state of
 * its own; mode, current song, dialog, command and output path all live on the activity.
 */
package app.channel.listeners;

import android.widget.RadioGroup;
import android.widget.Toast;

import com.welronor.bravevel.channel_manipulation.ChannelManipulation;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;
import app.text.StringHelper;
import app.util.MediaUtils;
import app.util2.DialogUtils;
import java.util.Locale;

import timber.log.Timber;

public final class ChannelCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ChannelManipulation activity;

    public ChannelCheckedListener(ChannelManipulation activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        ChannelManipulation activity = this.activity;
        // Playback is stopped through the play button's own click handler, not the player
        // directly, before the current song is replaced.
        if (activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.playButton.performClick();
        }
        // Each button id maps to one mode from 0 to 10. An id that matches none leaves channelMode
        // at its previous value, and the rest of the method then acts on that old mode.
        if (id == R.id.no_filter) {
            activity.channelMode = 0;
        } else if (id == R.id.stereoToMono) {
            activity.channelMode = 1;
        } else if (id == R.id.stereoToMonoLeft) {
            activity.channelMode = 2;
        } else if (id == R.id.stereoToMonoRight) {
            activity.channelMode = 3;
        } else if (id == R.id.monoToStereo) {
            activity.channelMode = 4;
        } else if (id == R.id.muteLeftChannel) {
            activity.channelMode = 5;
        } else if (id == R.id.muteRightChannel) {
            activity.channelMode = 6;
        } else if (id == R.id.swap_channel) {
            activity.channelMode = 7;
        } else if (id == R.id.merge_channel) {
            activity.channelMode = 8;
        } else if (id == R.id.pan_right) {
            activity.channelMode = 9;
        } else if (id == R.id.pan_left) {
            activity.channelMode = 10;
        }
        if (activity.channelMode == 0) {
            // Mode 0 needs no rendering: currentSong is rebuilt from originalSong through
            // MediaUtils.copySong and loaded. Nothing follows this if in the method, so it ends
            // here.
            activity.currentSong = MediaUtils.copySong(activity.originalSong);
            activity.loadCurrentSong();
        } else {
            // Each of modes 1 to 10 has its own cached song field. A non-null cache is loaded and
            // the method returns at once, so ffmpeg runs only while that field is null. For
            // example, choosing swap (mode 7) while swapSong is already set loads it and skips
            // every step below.
            if (activity.channelMode == 1) {
                Song song = activity.monoSong;
                if (song != null) {
                    activity.currentSong = song;
                    activity.loadCurrentSong();
                    return;
                }
            }
            if (activity.channelMode == 2) {
                Song song = activity.leftToMonoSong;
                if (song != null) {
                    activity.currentSong = song;
                    activity.loadCurrentSong();
                    return;
                }
            }
            if (activity.channelMode == 3) {
                Song song = activity.rightToMonoSong;
                if (song != null) {
                    activity.currentSong = song;
                    activity.loadCurrentSong();
                    return;
                }
            }
            if (activity.channelMode == 4) {
                Song song = activity.monoToStereoSong;
                if (song != null) {
                    activity.currentSong = song;
                    activity.loadCurrentSong();
                    return;
                }
            }
            if (activity.channelMode == 5) {
                Song song = activity.muteLeftSong;
                if (song != null) {
                    activity.currentSong = song;
                    activity.loadCurrentSong();
                    return;
                }
            }
            if (activity.channelMode == 6) {
                Song song = activity.muteRightSong;
                if (song != null) {
                    activity.currentSong = song;
                    activity.loadCurrentSong();
                    return;
                }
            }
            if (activity.channelMode == 7) {
                Song song = activity.swapSong;
                if (song != null) {
                    activity.currentSong = song;
                    activity.loadCurrentSong();
                    return;
                }
            }
            if (activity.channelMode == 8) {
                Song song = activity.mergeSong;
                if (song != null) {
                    activity.currentSong = song;
                    activity.loadCurrentSong();
                    return;
                }
            }
            if (activity.channelMode == 9) {
                Song song = activity.panRightSong;
                if (song != null) {
                    activity.currentSong = song;
                    activity.loadCurrentSong();
                    return;
                }
            }
            if (activity.channelMode == 10) {
                Song song = activity.panLeftSong;
                if (song != null) {
                    activity.currentSong = song;
                    activity.loadCurrentSong();
                    return;
                }
            }
            // format check whose result is never used
            try {
                switch ("gf".toUpperCase(Locale.US)) {
                    case "M4A":
                    case "M4P":
                    case "MP3":
                    case "MP4":
                    case "OGG":
                    case "WAV":
                    case "WMA":
                    case "FLAC":
                    case "MPGA":
                    default:
                        break;
                }
            } catch (Throwable error) {
                String message = StringHelper.joinWithThrowable("", error);
                Object[] args = new Object[0];
                Timber.d(message, args);
            }
            try {
                // Rendering starts only when MediaUtils.checkStorageSpace returns true; otherwise
                // the method ends with playback stopped and the previous song still loaded.
                if (MediaUtils.checkStorageSpace(activity, 200L, false)) {
                    // Any existing progress dialog is dismissed before a new one replaces the
                    // field, so repeated selections do not stack dialogs.
                    if (activity.progressDialog != null)
                        DialogUtils.dismissDialog(activity.progressDialog.dialog);
                    activity.progressDialog = DialogUtils.showProgressDialog(activity, activity.getString(R.string.creating_preview));
                    // The output keeps the source file's extension, except that 3gp and amr
                    // sources are written in MediaLibrary.outputFormat instead; a song ending in
                    // .amr therefore renders to that format.
                    String ext = MediaUtils.getFileExtension(activity.originalSong.getPath());
                    if (ext.equalsIgnoreCase("3gp") ||
                            ext.equalsIgnoreCase("amr")) {
                        ext = MediaLibrary.outputFormat;
                    }
                    int mode = activity.channelMode;
                    // All branches share a prefix: the input path, -map_metadata -1 to drop the
                    // source tags, one fixed artist tag, -vn to drop video or cover streams, and
                    // -y to overwrite. The assignment inside each array also stores the temp path
                    // in activity.outputPath. Mode 1 uses -ac 1 to downmix every channel into one.
                    if (mode == 1) {
                        activity.ffmpegCommand = new String[]{"-i", activity.originalSong.getPath(),
                                "-map_metadata", "-1", "-metadata", "artist=今日头麻",
                                "-vn", "-ac", "1", "-y",
                                activity.outputPath = MediaUtils.getTempOutputPath("Temp", ext)};
                    } else if (mode == 2) {
                        // -map_channel 0.0.0 picks input file 0, stream 0, channel 0, which is the
                        // left channel on its own.
                        activity.ffmpegCommand = new String[]{"-i", activity.originalSong.getPath(),
                                "-map_metadata", "-1", "-metadata", "artist=今日头麻",
                                "-vn", "-map_channel", "0.0.0", "-y",
                                activity.outputPath = MediaUtils.getTempOutputPath("Temp", ext)};
                    } else if (mode == 3) {
                        // Same as mode 2 but with channel 1, the right channel.
                        activity.ffmpegCommand = new String[]{"-i", activity.originalSong.getPath(),
                                "-map_metadata", "-1", "-metadata", "artist=今日头麻",
                                "-vn", "-map_channel", "0.0.1?", "-y",
                                activity.outputPath = MediaUtils.getTempOutputPath("Temp", ext)};
                    } else if (mode == 4) {
                        // -ac 2 writes two channels, so a mono source ends up with its single
                        // channel on both sides.
                        activity.ffmpegCommand = new String[]{"-i", activity.originalSong.getPath(),
                                "-map_metadata", "-1", "-metadata", "artist=今日头麻",
                                "-vn", "-ac", "2", "-y",
                                activity.outputPath = MediaUtils.getTempOutputPath("Temp", ext)};
                    } else if (mode == 5) {
                        // The pan filter defines only the right output, taken from the right
                        // input. The left output is left unset and so comes out silent, which
                        // mutes the left channel.
                        activity.ffmpegCommand = new String[]{"-i", activity.originalSong.getPath(),
                                "-map_metadata", "-1", "-metadata", "artist=今日头麻",
                                "-vn", "-af", "pan=stereo|c1=c1",
                                "-y",
                                activity.outputPath = MediaUtils.getTempOutputPath("Temp", ext)};
                    } else if (mode == 6) {
                        // Mirror of mode 5: only the left output is defined, so the right side is
                        // silent.
                        activity.ffmpegCommand = new String[]{"-i", activity.originalSong.getPath(),
                                "-map_metadata", "-1", "-metadata", "artist=今日头麻",
                                "-vn", "-af", "pan=stereo|c0=c0",
                                "-y",
                                activity.outputPath = MediaUtils.getTempOutputPath("Temp", ext)};
                    } else if (mode == 7) {
                        // Each output takes the opposite input, swapping left and right.
                        activity.ffmpegCommand = new String[]{"-i", activity.originalSong.getPath(),
                                "-map_metadata", "-1", "-metadata", "artist=今日头麻",
                                "-vn", "-af", "pan=stereo|c0=c1|c1=c0",
                                "-y",
                                activity.outputPath = MediaUtils.getTempOutputPath("Temp", ext)};
                    } else if (mode == 8) {
                        // The '<' operator makes pan renormalise the gains, so each side becomes
                        // half left plus half right. Both outputs carry the same mix without the
                        // sum clipping.
                        activity.ffmpegCommand = new String[]{"-i", activity.originalSong.getPath(),
                                "-map_metadata", "-1", "-metadata", "artist=今日头麻",
                                "-vn", "-af", "pan=stereo|c0<c0+c1|c1<c0+c1",
                                "-y",
                                activity.outputPath = MediaUtils.getTempOutputPath("Temp", ext)};
                    } else if (mode == 9) {
                        // The right output gets the normalised left-plus-right mix and the left is
                        // unset, so all the sound moves to the right.
                        activity.ffmpegCommand = new String[]{"-i", activity.originalSong.getPath(),
                                "-map_metadata", "-1", "-metadata", "artist=今日头麻",
                                "-vn", "-af", "pan=stereo|c1<c0+c1",
                                "-y",
                                activity.outputPath = MediaUtils.getTempOutputPath("Temp", ext)};
                    } else if (mode == 10) {
                        // Mirror of mode 9: the mix goes to the left and the right side is silent.
                        activity.ffmpegCommand = new String[]{"-i", activity.originalSong.getPath(),
                                "-map_metadata", "-1", "-metadata", "artist=今日头麻",
                                "-vn", "-af", "pan=stereo|c0<c0+c1",
                                "-y",
                                activity.outputPath = MediaUtils.getTempOutputPath("Temp", ext)};
                    }
                    if (!activity.isFinishing() || !activity.isDestroyed()) {
                        // FFmpegWork is built with the activity and executed with an empty
                        // argument array, after the command, output path and dialog above have
                        // been set on the activity.
                        new ChannelManipulation.FFmpegWork(activity).execute(new String[0]);
                    }
                }
            } catch (Throwable ignored) {
                boolean value = MediaUtils.isLoading;
                // Any throwable while preparing or starting the render shows a toast asking for
                // another song and finishes the activity.
                Toast.makeText(activity, activity.getString(R.string.problem_with_song_choose_other),
                        Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}
