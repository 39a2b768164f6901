/*
 * A dialog fragment that previews a song and lets the user pick a range to trim. onCreateDialog
 * builds the views and a MediaPlayer and starts asynchronous preparation. onPrepared then reads
 * the duration, resets the range to the full track, wires the timeline, and starts the progress
 * loop and playback. The helper listeners share this object's public fields: positions in
 * milliseconds, a seek bar counted in seconds, prepareFailed as the gate on user control, and the
 * handler/progressRunnable pair behind the update loop, which holds audio focus while it runs.
 */
package audio.trim.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.mixing.view.VideoTimelineViewAudio;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;

import app.util.MediaUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.util2.DialogUtils;
import app.ads.BaseDialogFragment;

public class TrimPlayerDialog extends BaseDialogFragment
        implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    public MediaPlayer player;

    public SeekBar seekBar;
    public Button optionButton;

    public Handler handler;
    public Runnable progressRunnable;

    public View rootView;
    public Dialog dialog;

    public Song song;

    public TrimCallback callback;

    /**
     * These are the selection bounds in milliseconds: ProgressUpdater wraps playback at them, and
     * TrimClickListener cuts the file to them.
     */
    public long startPosition = 0;
    public long endPosition = 0;
    public long duration;
    /**
     * Set from the start of preparation until onPrepared, and again after a player error; while it
     * is set, togglePlayback and seek-bar releases do nothing.
     */
    public boolean prepareFailed;

    public AudioManager.OnAudioFocusChangeListener audioFocusListener;

    public PlayLayoutMini playLayout;
    public TextView runningDurationView;
    public TextView durationView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments carry the file path under "SONG" and a title under "NAME". When the library
        // has no entry for the path, a minimal Song is built from these with a fixed artist.
        if (getArguments() != null)
            song = MediaLibrary.loadSongByPath(getArguments().getString("SONG"));

        if (song == null) {
            Song song2 = new Song();
            song2.setTitle(getArguments().getString("NAME"));
            song2.setPath(getArguments().getString("SONG"));
            song2.setArtist("AudioLab");
            song=song2;
        }

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.mini_player_trim, null);
        handler=new Handler();

        audioFocusListener = new AudioFocusListener(this);

        playLayout = rootView.findViewById(R.id.revealView);
        playLayout.setOnButtonsClickListener(new PlayLayoutListener(this));

        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);


        playLayout.revealView.setRevealDrawingAlpha(1.0F);
        playLayout.revealAlpha = 1.0F;
        playLayout.revealView.setRadiusPercentage(1.0F);
        playLayout.updateReveal();

        if(!prepareFailed) {
            if (song == null) {
                DialogUtils.dismissDialog(dialog);
            }

            // Make as final local variable
            final Song currentSong = song;

            Glide.with(getContext()).load(song.getAlbumArt()).apply(new RequestOptions()
                            .error(R.drawable.default_artwork_dark).centerCrop())
                    .into(playLayout.revealView);

            if (player.isPlaying()) player.stop();
            player.reset();
            try {
                player.setDataSource(currentSong.getPath());
                // prepareAsync returns at once and onPrepared follows later. If setDataSource
                // throws, preparation never starts, and the flag keeps the controls disabled.
                player.prepareAsync();
                prepareFailed = true;
                player.setLooping(true);
            } catch (Throwable e) {
                boolean isLoading = MediaUtils.isLoading;
                player.reset();
                prepareFailed = true;
            }
        }

        seekBar = rootView.findViewById(R.id.seekbar_song);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        optionButton = rootView.findViewById(R.id.option_button);

        optionButton.setOnClickListener(new TrimClickListener(this));

        runningDurationView = rootView.findViewById(R.id.audio_running_duration);
        durationView = rootView.findViewById(R.id.audio_duration);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogThemeTransparent);

        builder.setView(rootView);

        dialog = builder.create();

        return dialog;
    }




    @Override
    public void onPrepared(MediaPlayer mp) {

        prepareFailed = false;
        duration = player.getDuration();
        // The seek bar counts whole seconds, so a 200000 ms track gets a max of 200.
        seekBar.setMax((int) (duration / 1000));

        // Reset positions
        startPosition = 0;
        endPosition = duration;
        TextView title = rootView.findViewById(R.id.song_name);
        title.setText(song.getTitle());

        // Setup timeline
        VideoTimelineViewAudio rangeSeek = rootView.findViewById(R.id.range_seek);

        rangeSeek.setEnabled(true);
        rangeSeek.resetTimeline();
        // The minimum handle gap is one second expressed as a fraction of the track: 1000/200000 =
        // 0.005.
        rangeSeek.setMinProgressDiff(1000f / duration);

        rangeSeek.setDelegate(new TimelineListener(this));

        // Update time displays
        String timeTextString = MediaUtils.formatShortTime(duration / 1000);
        // This shows the total length in seconds; ProgressUpdater soon overwrites it with the
        // current position.
        runningDurationView.setText(timeTextString);
        String dur = MediaUtils.formatDurationLong(duration);
        durationView.setText(dur);

        // Start progress updates
        startProgressUpdates();

        // Auto-play
        player.start();
    }



    /**
     * The choice follows the play layout's displayed state, not the player's. Pausing also checks
     * the player, so a layout showing playing over an idle player simply switches to paused.
     */
    public final void togglePlayback() {
        if (prepareFailed) return;

        if (playLayout != null) {
            boolean isPlaying = playLayout.isPlaying();

            if (isPlaying) {
                if (player.isPlaying()) player.pause();
                playLayout.setPausedState();
            } else {
                player.start();
                playLayout.setPlayingState();
            }
        }
    }

    /**
     * Stopping first keeps a single ProgressUpdater chain on the handler. Music focus is requested
     * unless MediaLibrary.convertInProgress is set.
     */
    public void startProgressUpdates() {
        if (progressRunnable != null) {
            stopProgressUpdates();
        }

        if(!MediaLibrary.convertInProgress) {
            AudioManager audioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        progressRunnable = new ProgressUpdater(this);
        handler.post(progressRunnable);
    }


    public final void stopProgressUpdates() {

        // With no updater registered this returns at once, so focus is abandoned only once per
        // start.
        if (progressRunnable == null) return;

        handler.removeCallbacks(progressRunnable);
        progressRunnable = null;
        if(!MediaLibrary.convertInProgress) {
            AudioManager audioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(audioFocusListener);
        }

    }

    public final void updateTimeDisplay(long position) {
        String timeString = MediaUtils.formatDurationLong(position);
        runningDurationView.setText(timeString);
    }



    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepareFailed = true;
        return false;
    }

    @Override
    public void onDestroy() {
        // Updates are stopped while the player still exists. The player is then nulled, so
        // listeners that test for null skip it.
        stopProgressUpdates();
        if (player.isPlaying()) player.stop();
        player.release();
        player = null;
        super.onDestroy();
        java.lang.Runtime.getRuntime().gc();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface TrimCallback {
    }
}
