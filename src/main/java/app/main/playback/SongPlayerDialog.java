/*
 * Dialog fragment that loads a song by path and plays it on a loop in a MediaPlayer inside a mini
 * player layout. It shows elapsed and total time as digit views, plus a seek bar counted in whole
 * seconds. onCreateDialog builds the dialog and starts asynchronous preparation; onPrepared then
 * fills in the title, artist and both time displays, starts progress polling and toggles playback.
 * The seek bar suspends polling while it is dragged and seeks on release. startProgressUpdates and
 * stopProgressUpdates pair the polling runnable with requesting and abandoning audio focus, and
 * onDestroy stops polling and releases the player.
 */
package app.main.playback;

import app.util2.DialogUtils;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.timely.TimelyView;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;
import app.ads.BaseDialogFragment;
import app.text.StringHelper;
import app.util.MediaUtils;
import timber.log.Timber;

public class SongPlayerDialog extends BaseDialogFragment implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public static final int DEFAULT_INDEX = 0;
    public Dialog dialog;
    public View view;
    /**
     * True from a successful prepareAsync until onPrepared, and set again by onError; while it is
     * true, seek bar releases do not seek and onCreateDialog does not start another preparation.
     */
    public boolean preparing;
    public SeekBar seekBar;
    /**
     * Elapsed-time digit views, looked up once in onPrepared; while hourTens is null,
     * updateTimeDisplay returns without drawing.
     */
    public TimelyView hourTens, hourOnes, minuteTens, minuteOnes, secondTens, secondOnes;
    public TextView hourColon, endHourColon;
    public Song song;
    /**
     * A non-null value gives the dialog OK and out-of-sync buttons; null gives a transparent theme
     * and a container that closes on tap.
     */
    public PlaybackListener callback;
    public Handler handler;
    /**
     * Total-time digit views, filled once in onPrepared without animation.
     */
    public TimelyView endHourTens, endHourOnes, endMinuteTens, endMinuteOnes, endSecondTens,
            endSecondOnes;
    public PlayLayoutMini playLayout;
    public MediaPlayer mediaPlayer;
    /**
     * Non-null while polling is scheduled; start and stop keep it paired with the audio focus
     * request.
     */
    public Runnable progressRunnable;
    public AudioManager.OnAudioFocusChangeListener focusChangeListener;
    /**
     * Last digit drawn in each elapsed-time slot, in the order hour tens, hour ones, minute tens,
     * minute ones, second tens, second ones; comparing against it skips animation for unchanged
     * digits.
     */
    public int[] digitCache = new int[]{0, 0, 0, 0, 0, 0};

    /**
     * The path goes under "SONG" and the fallback title under "NAME"; onCreateDialog reads both
     * back.
     */
    public static SongPlayerDialog newInstance(String audio_path, String title) {
        SongPlayerDialog dialog = new SongPlayerDialog();
        Bundle args = new Bundle();
        args.putString("SONG", audio_path);
        args.putString("NAME", title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // If the library cannot resolve the path it returns null, and a minimal Song is built from
        // the arguments instead, so song is non-null from here on.
        song = MediaLibrary.loadSongByPath(getArguments().getString("SONG"));
        if (song == null) {
            Timber.d("hh", new Object[0]);
            song = new Song();
            song.setTitle(getArguments().getString("NAME"));
            song.setPath(getArguments().getString("SONG"));
            song.setArtist("AudioLab");
            Timber.d("hh" + song);
        }
        AlertDialog.Builder builder2;
        view = LayoutInflater.from(getActivity()).inflate(R.layout.mini_player, null);
        view.setOnClickListener(NoOpClickListener.INSTANCE);
        handler = new Handler();
        focusChangeListener = new AudioFocusListener(this);
        // With a callback the dialog uses the default theme and two buttons; without one it uses a
        // transparent theme and no buttons.
        if (callback != null) {
            builder2 = new AlertDialog.Builder(getActivity());
            builder2.setView(view);
            builder2.setPositiveButton(R.string.ok, new MixingOpenClickListener(this));
            builder2.setNeutralButton(R.string.out_of_sync, new OutOfSyncClickListener(this));
        } else {
            builder2 = new AlertDialog.Builder(getActivity(), R.style.MyDialogThemeTransparent);
            builder2.setView(view);
        }
        dialog = builder2.create();
        dialog.setOnDismissListener(new MixingDismissListener(this));
        if (song != null) {
            playLayout = view.findViewById(R.id.revealView);
            playLayout.setOnButtonsClickListener(new PlaybackControlsListener(this));
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation starts only when none is pending. reset returns the player to its idle
            // state, which setDataSource requires.
            if (!preparing) {
                if (song == null) {
                    if (dialog != null)
                        DialogUtils.dismissDialog(dialog);
                } else {
                    Glide.with(this).load(song.getAlbumArt())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.default_artwork_dark_small)
                                    .error(R.drawable.default_artwork_dark_small)
                                    .centerCrop())
                            .into(playLayout.albumArtView);
                    if (mediaPlayer.isPlaying())
                        mediaPlayer.stop();
                    mediaPlayer.reset();
                    try {
                        mediaPlayer.setDataSource(song.getPath());
                        // prepareAsync returns at once and setup continues in onPrepared;
                        // preparing is set only if none of these calls throws.
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setLooping(true);
                        preparing = true;
                    } catch (Throwable throwable) {
                        boolean loading = MediaUtils.isLoading;
                    }
                }
            }
            // Only the buttonless variant closes when the main container is tapped.
            if (callback == null)
                view.findViewById(R.id.main_container).setOnClickListener(new PlayerCloseClickListener(this));
            seekBar = view.findViewById(R.id.seekbar_song);
            // Seek bar units are whole seconds, because onPrepared sets its max to the duration
            // divided by 1000.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                    // Only user drags redraw the digits, as a preview of the target time; progress
                    // 75 becomes 75000 milliseconds.
                    if (fromUser)
                        updateTimeDisplay(i * 1000);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Polling pauses during the drag so that it does not overwrite the previewed
                    // time.
                    stopProgressUpdates();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Releases during preparation are ignored; otherwise the player seeks to the
                    // chosen second in milliseconds and polling resumes, which also requests audio
                    // focus again.
                    if (mediaPlayer != null && !preparing) {
                        mediaPlayer.seekTo(seekBar.getProgress() * 1000);
                        startProgressUpdates();
                    }
                }
            });
        } else
            new Handler().postDelayed(new DialogDismissRunnable(this), 500);
        return dialog;
    }

    /**
     * Does nothing until onCreateDialog has set playLayout. The layout's own state, not the
     * player's, decides the direction, and pause is called only while the player is actually
     * playing.
     */
    public final void togglePlayback() {
        if (playLayout == null)
            return;
        if (playLayout.isPlaying()) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
            playLayout.setPausedState();
        } else {
            mediaPlayer.start();
            playLayout.setPlayingState();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Setting preparing blocks seek bar seeks after an error; returning false lets MediaPlayer
        // go on to call onCompletion.
        preparing = true;
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Polling is cancelled and audio focus abandoned before the player is stopped and
        // released; nulling the field makes the later null checks see no player.
        stopProgressUpdates();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        preparing = false;
        // Max is in whole seconds, so a 185500 ms duration gives 185.
        seekBar.setMax(this.mediaPlayer.getDuration() / 1000);
        ((TextView) this.view.findViewById(R.id.song_name)).setText(song.getTitle());
        ((TextView) this.view.findViewById(R.id.artist_name)).setText(song.getArtist());
        // Views are looked up only on the first call, and later calls reuse them.
        if (hourTens == null) {
            hourTens = view.findViewById(R.id.timelyView10);
            hourOnes = view.findViewById(R.id.timelyView11);
            minuteTens = view.findViewById(R.id.timelyView12);
            minuteOnes = view.findViewById(R.id.timelyView13);
            secondTens = view.findViewById(R.id.timelyView14);
            secondOnes = view.findViewById(R.id.timelyView15);
            hourColon = view.findViewById(R.id.hour_colon);

        }
        if (hourTens != null) {
            // Whole elapsed seconds, so 3500 ms becomes 3; formatShortTime takes seconds here,
            // while formatDurationLong takes milliseconds elsewhere.
            int currentPos = (int) (long) this.mediaPlayer.getCurrentPosition() / 1000;
            String s = MediaUtils.formatShortTime(currentPos);
            // The layouts follow the same length rule as updateTimeDisplay; setVisibility(8) is
            // View.GONE and 0 is View.VISIBLE, and -48 is the same '0' subtraction used for digit
            // values.
            if (s.length() < 5) {
                hourTens.setVisibility(8);
                hourOnes.setVisibility(8);
                minuteTens.setVisibility(8);
                hourColon.setVisibility(8);
                StringHelper.setTimelyChar(s, 0, -48, minuteOnes);
                StringHelper.setTimelyChar(s, 2, -48, secondTens);
                StringHelper.setTimelyChar(s, 3, -48, secondOnes);
            } else if (s.length() == 5) {
                hourTens.setVisibility(8);
                hourOnes.setVisibility(8);
                hourColon.setVisibility(8);
                minuteTens.setVisibility(0);
                StringHelper.setTimelyChar(s, 0, -48, minuteTens);
                StringHelper.setTimelyChar(s, 1, -48, minuteOnes);
                StringHelper.setTimelyChar(s, 3, -48, secondTens);
                StringHelper.setTimelyChar(s, 4, -48, secondOnes);
            } else {
                hourTens.setVisibility(0);
                hourOnes.setVisibility(0);
                hourColon.setVisibility(0);
                StringHelper.setTimelyChar(s, 0, -48, hourTens);
                StringHelper.setTimelyChar(s, 1, -48, hourOnes);
                StringHelper.setTimelyChar(s, 3, -48, minuteTens);
                StringHelper.setTimelyChar(s, 4, -48, minuteOnes);
                StringHelper.setTimelyChar(s, 6, -48, secondTens);
                StringHelper.setTimelyChar(s, 7, -48, secondOnes);

            }
        }
        if (endHourTens == null) {
            endHourTens = view.findViewById(R.id.endtimelyView10);
            endHourOnes = view.findViewById(R.id.endtimelyView11);
            endMinuteTens = view.findViewById(R.id.endtimelyView12);
            endMinuteOnes = view.findViewById(R.id.endtimelyView13);
            endSecondTens = view.findViewById(R.id.endtimelyView14);
            endSecondOnes = view.findViewById(R.id.endtimelyView15);
            endHourColon = view.findViewById(R.id.end_hour_colon);

        }
        if (endHourTens != null) {

            // The total comes from the song record rather than the player, through the same
            // formatter that receives milliseconds in updateTimeDisplay.
            String s = MediaUtils.formatDurationLong(song.getDuration());
            if (s.length() < 5) {
                endHourTens.setVisibility(8);
                endHourOnes.setVisibility(8);
                endMinuteTens.setVisibility(8);
                endHourColon.setVisibility(8);
                StringHelper.setTimelyChar(s, 0, -48, endMinuteOnes);
                StringHelper.setTimelyChar(s, 2, -48, endSecondTens);
                StringHelper.setTimelyChar(s, 3, -48, endSecondOnes);
            } else if (s.length() == 5) {
                endHourTens.setVisibility(8);
                endHourOnes.setVisibility(8);
                endHourColon.setVisibility(8);
                endMinuteTens.setVisibility(0);
                StringHelper.setTimelyChar(s, 0, -48, endMinuteTens);
                StringHelper.setTimelyChar(s, 1, -48, endMinuteOnes);
                StringHelper.setTimelyChar(s, 3, -48, endSecondTens);
                StringHelper.setTimelyChar(s, 4, -48, endSecondOnes);
            } else {
                endHourTens.setVisibility(0);
                endHourOnes.setVisibility(0);
                endHourColon.setVisibility(0);
                endMinuteTens.setVisibility(0);
                StringHelper.setTimelyChar(s, 0, -48, endHourTens);
                StringHelper.setTimelyChar(s, 1, -48, endHourOnes);
                StringHelper.setTimelyChar(s, 3, -48, endMinuteTens);
                StringHelper.setTimelyChar(s, 4, -48, endMinuteOnes);
                StringHelper.setTimelyChar(s, 6, -48, endSecondTens);
                StringHelper.setTimelyChar(s, 7, -48, endSecondOnes);
            }
        }
        // Polling starts first; togglePlayback then starts the player only if the layout does not
        // already report playing.
        startProgressUpdates();
        togglePlayback();
    }

    /**
     * Cancels any scheduled poller first, so only one runs. Unless a conversion is in progress, it
     * requests audio focus for stream 3 (STREAM_MUSIC) with gain type 1 (AUDIOFOCUS_GAIN).
     */
    public void startProgressUpdates() {
        if (progressRunnable != null)
            stopProgressUpdates();
        if (!MediaLibrary.convertInProgress)
            ((AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(focusChangeListener, 3, 1);
        PlaybackProgressUpdater planner = new PlaybackProgressUpdater(this);
        progressRunnable = planner;
        // post queues the first run without delay on the handler created in onCreateDialog.
        handler.post(planner);
    }

    /**
     * Returns early when nothing is scheduled, so focus is abandoned at most once per start.
     */
    public final void stopProgressUpdates() {
        if (progressRunnable == null)
            return;
        handler.removeCallbacks(progressRunnable);
        progressRunnable = null;
        // Uses the same conversion gate as startProgressUpdates.
        if (!MediaLibrary.convertInProgress)
            ((AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusChangeListener);
    }

    /**
     * Slots 3, 4 and 5 of digitCache hold minute ones, second tens and second ones; each helper
     * animates only on a change and records the new digit.
     */
    public final void updateMinuteOnes(int digit) {
        if (digit != this.digitCache[3]) {
            MediaUtils.animateBetween(this.minuteOnes, this.digitCache[3], digit);
            this.digitCache[3] = digit;
        }
    }

    public final void updateSecondTens(int digit) {
        if (digit != this.digitCache[4]) {
            MediaUtils.animateBetween(this.secondTens, this.digitCache[4], digit);
            this.digitCache[4] = digit;
        }
    }

    public final void updateSecondOnes(int digit) {
        if (digit != this.digitCache[5]) {
            MediaUtils.animateBetween(this.secondOnes, this.digitCache[5], digit);
            this.digitCache[5] = digit;
        }
    }


    /**
     * Draws a millisecond position on the elapsed digits, used to preview a seek bar drag, and
     * returns early until onPrepared has looked up the views. The formatted length selects "m:ss",
     * "mm:ss" or "hh:mm:ss".
     */
    public final void updateTimeDisplay(long duration) {
        {
            if (this.hourTens == null)
                return;
            String s = MediaUtils.formatDurationLong(duration);
            if (s.length() < 5) {
                this.hourTens.setVisibility(8);
                this.hourOnes.setVisibility(8);
                this.minuteTens.setVisibility(8);
                this.hourColon.setVisibility(8);
                this.updateMinuteOnes(s.charAt(0) - 48);
                this.updateSecondTens(s.charAt(2) - 48);
                this.updateSecondOnes(s.charAt(3) - 48);
            } else if (s.length() == 5) {
                this.hourTens.setVisibility(8);
                this.hourOnes.setVisibility(8);
                this.hourColon.setVisibility(8);
                this.minuteTens.setVisibility(0);
                // In "12:45", index 0 gives minute tens 1, kept in cache slot 2.
                int digit = s.charAt(0) - 48;
                if (digit != this.digitCache[2]) {
                    MediaUtils.animateBetween(this.minuteTens, this.digitCache[2], digit);
                    this.digitCache[2] = digit;
                }
                this.updateMinuteOnes(s.charAt(1) - 48);
                this.updateSecondTens(s.charAt(3) - 48);
                this.updateSecondOnes(s.charAt(4) - 48);
            } else {
                this.hourTens.setVisibility(0);
                this.hourOnes.setVisibility(0);
                this.hourColon.setVisibility(0);
                this.minuteTens.setVisibility(View.VISIBLE);
                // In "01:02:03", indexes 0, 1, 3, 4, 6 and 7 give 0, 1, 0, 2, 0 and 3 across the
                // six slots.
                int digit = s.charAt(0) - 48;
                if (digit != this.digitCache[0]) {
                    MediaUtils.animateBetween(this.hourTens, this.digitCache[0], digit);
                    this.digitCache[0] = digit;
                }

                digit = s.charAt(1) - 48;
                if (digit != this.digitCache[1]) {
                    MediaUtils.animateBetween(this.hourOnes, this.digitCache[1], digit);
                    this.digitCache[1] = digit;
                }

                digit = s.charAt(3) - 48;
                if (digit != this.digitCache[2]) {
                    MediaUtils.animateBetween(this.minuteTens, this.digitCache[2], digit);
                    this.digitCache[2] = digit;
                }

                this.updateMinuteOnes(s.charAt(4) - 48);
                this.updateSecondTens(s.charAt(6) - 48);
                this.updateSecondOnes(s.charAt(7) - 48);
            }

        }
    }

    /**
     * Empty type; whether callback holds an instance only switches the dialog between its button
     * and buttonless variants.
     */
    public interface PlaybackListener {

    }
}
