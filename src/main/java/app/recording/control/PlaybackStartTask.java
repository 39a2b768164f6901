/*
 * Starts playback of the file at the activity's playerPath from the beginning and puts the
 * recorder screen into its playing state. It loads the player and derives start and end seek
 * positions from the waveform view's scale. It then starts playback, messages progressHandler,
 * resets the timer text and starts the timer. Nothing happens when the activity has no player.
 */
package app.recording.control;

import android.os.Message;
import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;
import com.welronor.bravevel.superpowered.SuperPower;
import com.welronor.bravevel.wavelibrary.view.WaveformView;
import com.ob.audip.R;

import app.util.MediaUtils;

public final class PlaybackStartTask implements Runnable {
    public final FunRecorderActivity activity;

    public PlaybackStartTask(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FunRecorderActivity a = this.activity;
        try {
            SuperPower player = a.player;
            if (player != null) {
                player.initialisePlayerA(a.playerPath);
                WaveformView view = a.waveformView;
                double[] zoomFactors = view.zoomScales;
                double zoomFactor = zoomFactors[0];
                // Start and end positions in milliseconds
                a.seekStart = (int) (view.samplesPerPixel * 1000.0 * 0 / (view.sampleRate * zoomFactor) + 0.5);
                double frames = view.soundFile.getNumFrames() * 1.0f;
                // For example, with samplesPerPixel 1 and 441 frames at a sampleRate of 44100, the
                // result is 1000*441/44100 = 10; adding 0.5 and truncating gives 10.
                a.seekEnd = (int) (view.samplesPerPixel * 1000.0 * frames / view.sampleRate + 0.5);
                a.player.setSeek(a.seekStart);
                a.player.onPlayPause(true, 1.0f);
                Message uiHandlerMessage = new Message();
                uiHandlerMessage.what = 250;
                a.progressHandler.sendMessage(uiHandlerMessage);
                a.timerText.setText(R.string._00_00_00);
                a.statusText.setText(R.string.aar_playing);
                a.statusText.setVisibility(View.VISIBLE);
                a.playButton.setImageResource(R.drawable.aar_ic_stop);
                a.playbackState = 0;
                a.startTimer();
            }
        } catch (Throwable e) {
            boolean debug = MediaUtils.isDebug;
        }
    }
}
