/*
 * Handles the convert tap. It stops preview playback, checks storage, builds an FFmpeg argument
 * array that turns the selected song into an MP4 video, and hands it to the shared executor
 * instance. Two activity fields are read at tap time: visualizationType, set by
 * RadioCheckedListener, chooses the picture, and videoWidth and videoHeight, set by
 * ResolutionItemClickListener, give the frame size. Type 0 shows a still image saved as a
 * temporary PNG. Types 1 to 9 each use an FFmpeg audio-visualization filter. If building the
 * command throws, a short error toast is shown instead.
 */
package app.jalbera.listeners;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.jalbera.JalbeRa;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import app.util.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import timber.log.Timber;

/**
 * Holds no state beyond the activity reference, so one instance can serve repeated taps.
 */
public final class ConvertClickListener implements View.OnClickListener {

    /**
     * Activity shared with the other listeners; this class reads its views, song and settings and
     * writes outputPath.
     */
    public final JalbeRa activity;

    public ConvertClickListener(JalbeRa act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        Bitmap bitmap;
        JalbeRa activity = this.activity;
        MediaUtils.disableViewAndRun(activity.convertButton, activity);
        MediaUtils.hideKeyboard(activity, activity.outputNameEditText);
        // Stops preview playback by tapping the player's own play button, only while it plays, so
        // the tap runs through the same handler as a user's.
        if (activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.playButton.performClick();
        }
        // When checkStorageSpace returns false the click ends here, before any file is written and
        // without the error toast at the end.
        if (!MediaUtils.checkStorageSpace(activity, 200L, false)) {
            return;
        }
        // Clears any earlier error on the name field, such as the one RequiredFieldWatcher sets
        // for an empty name.
        activity.outputNameEditText.setError(null);
        try {
            // the matched format is not used any further
            String extension = "gf";
            switch (extension.toUpperCase(Locale.US)) {
                case "MP3":
                case "MP4":
                case "M4P":
                case "M4A":
                case "OGG":
                case "FLAC":
                case "WMA":
                case "WAV":
                case "MPGA":
                    break;
            }
        } catch (Throwable error) {
            Timber.e(error);
        }

        try {

            // The output path is stored on the activity before any command is built, from the
            // typed name and the mp4 extension; a later throw still leaves this path stored.
            activity.outputPath = MediaUtils.getOutputFilePath(String.valueOf(activity.outputNameEditText.getText()),
                    "mp4", "\u6ce2\u5f62\u97f3\u89c6");

            // Values 0 to 9 come from RadioCheckedListener; any other value matches no case, so
            // nothing runs and the method returns without a toast.
            switch (activity.visualizationType) {
                case 0:

                    // With no picked image the default bitmap is used.
                    if (activity.imageUri == null) {
                        bitmap = activity.getDefaultBitmap();
                    } else {
                        bitmap = null;
                        try {
                            // API 28 and up decodes through ImageDecoder; older versions use the
                            // deprecated MediaStore call.
                            if (Build.VERSION.SDK_INT
                                    >= Build.VERSION_CODES.P) {
                                final ImageDecoder.Source source = ImageDecoder.createSource(activity.getContentResolver(), activity.imageUri);
                                bitmap = ImageDecoder.decodeBitmap(source);
                            } else {
                                @SuppressWarnings("deprecation")
                                final Bitmap tempBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), activity.imageUri);
                                bitmap = tempBitmap;
                            }
                            Timber.d("bitmap present first" + bitmap);
                            if (bitmap == null) {
                                bitmap = activity.getDefaultBitmap();
                            }
                        } catch (Throwable error) {
                            // If either decoder throws, loadBitmapFromUri is tried next and its
                            // own failure is ignored; a null result then falls back to the default
                            // bitmap, so the order is decoder, loadBitmapFromUri, default.
                            MediaUtils.doNothing();
                            try {
                                bitmap = activity.loadBitmapFromUri(activity.imageUri);
                            } catch (Throwable ignored) {
                            }
                            Timber.d("bitmap present second " + bitmap);
                            if (bitmap == null) {
                                bitmap = activity.getDefaultBitmap();
                            }
                        }
                    }

                    Timber.d("size needed " + activity.videoHeight + " " + activity.videoWidth);

                    // The scale radio group decides how the bitmap is fitted; any other checked id
                    // keeps the decoded size, and the command adds no scaling, so the video takes
                    // the image's size.
                    final int checkedId = activity.scaleTypeGroup.getCheckedRadioButtonId();

                    if (checkedId == R.id.default_image) {
                        // resizeBitmap receives the target width and height chosen in the
                        // resolution list.
                        bitmap = JalbeRa.resizeBitmap(bitmap, activity.videoWidth, activity.videoHeight);

                    } else if (checkedId == R.id.centerCrop) {

                        // Width and height get separate factors, so the result is exactly
                        // videoWidth by videoHeight and the aspect ratio is not kept; a 1000x500
                        // image at 1280x720 scales by 1.28 and 1.44.
                        final int currentBitmapWidth = bitmap.getWidth();
                        final int currentBitmapHeight = bitmap.getHeight();

                        final float scaleWidth = (float) activity.videoWidth / (float) currentBitmapWidth;
                        final float scaleHeight = (float) activity.videoHeight / (float) currentBitmapHeight;

                        final Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);

                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, currentBitmapWidth, currentBitmapHeight, matrix, false);

                    }
                    // Only a request for garbage collection before the PNG is encoded; the VM may
                    // skip it.
                    Runtime.getRuntime().gc();

                    // The commands take the picture as a file input, so it is written to a
                    // temporary PNG; PNG encoding ignores the quality value of 100.
                    final String temp_output = MediaUtils.getTempOutputPath("jalbera", "png");
                    final File myFile = new File(temp_output);
                    final FileOutputStream out = new FileOutputStream(myFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();

                    // AAC input that MediaUtils reports as supported is stream-copied into the MP4
                    // without re-encoding; every other input is re-encoded to AAC.
                    if (MediaUtils.getFileExtension(activity.song.getPath()).equalsIgnoreCase("aac")
                            && MediaUtils.isSupportedAudio(activity.song.getPath())) {
                        // -loop 1 repeats the single image and -shortest ends the video when the
                        // audio ends (+shortest keeps the encoder's buffered frames from running
                        // on past it); yuv420p is used for the output pixel format.
                        final String[] copy_audio_cmd = new String[]{"-loop", "1", "-i", temp_output, "-i",
                                activity.song.getPath(), "-pix_fmt", "yuv420p", "-c:a", "copy", "-shortest", "-fflags", "+shortest", "-y", activity.outputPath};

                        // Every case hands its array to the same executor call, together with the
                        // activity and the song duration; the video is written to outputPath.
                        HitroExecution.getInstance().process(copy_audio_cmd, activity, activity, activity.song.getDuration(), true, true);

                    } else {
                        final String[] audio_cmd = new String[]{"-loop", "1", "-i", temp_output, "-i", activity.song.getPath(), "-pix_fmt", "yuv420p",
                                "-c:a", "aac", "-shortest", "-fflags", "+shortest", "-y", activity.outputPath};

                        HitroExecution.getInstance().process(audio_cmd, activity, activity, activity.song.getDuration(), true, true);

                    }
                    break;
                case 1:
                    // Vector scope of the stereo field at the chosen size; -map [v] takes the
                    // drawn video and -map 0:a keeps the song's audio as the sound track.
                    final String[] v_scope_cmd = new String[]{"-i", activity.song.getPath(), "-filter_complex",
                            "[0:a]avectorscope=s=" + activity.videoWidth + "x" + activity.videoHeight + ":zoom=1.5:rc=0:gc=200:bc=0:rf=0:gf=40" +
                                    ":bf=0,format=yuv420p[v] ", "-map", "[v]", "-map", "0:a", "-y", activity.outputPath};

                    HitroExecution.getInstance().process(v_scope_cmd, activity, activity, activity.song.getDuration(), true, true);
                    break;
                case 2:
                    // Waveform drawn as lines at 25 frames per second.
                    final String[] showwaves_cmd = new String[]{"-i", activity.song.getPath(), "-filter_complex",
                            "[0:a]showwaves=s=" + activity.videoWidth + "x" + activity.videoHeight + ":mode=line:rate=25,format=yuv420p[v]",
                            "-map", "[v]", "-map", "0:a", "-y", activity.outputPath};

                    HitroExecution.getInstance().process(showwaves_cmd, activity, activity, activity.song.getDuration(), true, true);
                    break;
                case 3:
                    // Combined-channel spectrum that scrolls, on a log scale with low saturation.
                    final String[] spectrum_cmd = new String[]{"-i", activity.song.getPath(), "-filter_complex", "[0:a]showspectrum=s=" +
                            activity.videoWidth + "x" + activity.videoHeight + ":mode=combined:slide=scroll:saturation=0.2:scale=log,format=yuv420p[v]",
                            "-map", "[v]", "-map", "0:a", "-y", activity.outputPath};

                    HitroExecution.getInstance().process(spectrum_cmd, activity, activity, activity.song.getDuration(), true, true);
                    break;
                case 4:
                    // Scrolling histogram of audio levels on a log scale.
                    final String[] histogram_cmd = new String[]{"-i", activity.song.getPath(), "-filter_complex", "[0:a]ahistogram=s=" +
                            activity.videoWidth + "x" + activity.videoHeight + ":slide=scroll:scale=log,format=yuv420p[v]", "-map", "[v]", "-map",
                            "0:a", "-y", activity.outputPath};

                    HitroExecution.getInstance().process(histogram_cmd, activity, activity, activity.song.getDuration(), true, true);
                    break;
                case 5:
                    // Spatial display built from the two channels, at the chosen size.
                    final String[] showspatial_cmd = new String[]{"-i", activity.song.getPath(), "-filter_complex",
                            "[0:a]showspatial=s=" + activity.videoWidth + "x" + activity.videoHeight + ",format=yuv420p[v] ", "-map", "[v]",
                            "-map", "0:a", "-y", activity.outputPath};

                    HitroExecution.getInstance().process(showspatial_cmd, activity, activity, activity.song.getDuration(), true, true);
                    break;
                case 6:
                    // aphasemeter ignores the chosen resolution and always draws at hd720. It also
                    // passes audio out as [a], which anullsink discards, so the sound track still
                    // comes from -map 0:a.
                    final String[] aphasemeter_cmd = new String[]{"-i", activity.song.getPath(),
                            "-filter_complex", "[0:a] aphasemeter=s=hd720:rate=50:mpc=cyan [a][v0]; [a] anullsink; [v0] format=yuv420p [v]",
                            "-map", "[v]", "-map", "0:a", "-y", activity.outputPath};

                    HitroExecution.getInstance().process(aphasemeter_cmd, activity, activity, activity.song.getDuration(), true, true);
                    break;
                case 7:
                    // Constant-Q transform display at the chosen size.
                    final String[] showcqt_cmd = new String[]{"-i", activity.song.getPath(), "-filter_complex", "[0:a]showcqt=s=" + activity.videoWidth + "x" +
                            activity.videoHeight + ",format=yuv420p[v]", "-map", "[v]", "-map", "0:a", "-y", activity.outputPath};

                    HitroExecution.getInstance().process(showcqt_cmd, activity, activity, activity.song.getDuration(), true, true);
                    break;
                case 8:
                    // Frequency spectrum drawn as lines on a log frequency scale.
                    final String[] showfreqs_cmd = new String[]{"-i", activity.song.getPath(),
                            "-filter_complex", "[0:a]showfreqs=s=" + activity.videoWidth + "x" + activity.videoHeight + ":mode="
                            + "line:fscale=log,format=yuv420p[v]", "-map", "[v]", "-map", "0:a", "-y", activity.outputPath};

                    HitroExecution.getInstance().process(showfreqs_cmd, activity, activity, activity.song.getDuration(), true, true);
                    break;
                case 9:

                    // The pieces are joined with no separator; at 1280x720 the filter becomes
                    // [0:a]showvolume=f=1:b=4:w=1280:h=720,format=yuv420p[v].
                    final String[] filterBuilder = {"[0:a]showvolume=f=1:b=4:w=", String.valueOf(activity.videoWidth), ":h=", String.valueOf(activity.videoHeight), ",format=yuv420p[v]"};
                    final String filter = TextUtils.join("", filterBuilder);

                    final String[] showvolume_cmd = {"-i", activity.song.getPath(), "-filter_complex", filter, "-map", "[v]", "-map", "0:a", "-y", activity.outputPath};

                    HitroExecution.getInstance().process(showvolume_cmd, activity, activity, activity.song.getDuration(), true, true);
                    break;
            }
            // Reaching here means a command was handed off or no case matched, so the toast below
            // is skipped.
            return;

        } catch (Throwable ignored) {
            MediaUtils.doNothing();
        }
        // Shown only when something in the second try block threw, such as a file write failure.
        Toast.makeText(activity, activity.getString(R.string.problem), Toast.LENGTH_SHORT).show();

    }
}
