/*
 * Shows a dialog that plays a song for previewing and lets the user pick where a preview should
 * start. The song's path, name and duration come in through the arguments that newInstance sets;
 * onCreateDialog builds a Song from them, wires the mini player, seek bar and buttons, and starts
 * an asynchronous prepare. When onPrepared fires, it fills the start and end time digits, requests
 * audio focus, posts a progress runnable on the handler and starts playback through
 * togglePlayback. Pausing, completion and destruction go back through togglePlayback and
 * stopProgressUpdates, which removes the runnable and abandons audio focus unless a conversion is
 * running.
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.timely.TimelyView;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.ads.BaseDialogFragment;
import app.text.StringHelper;
import app.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PreviewDialog extends BaseDialogFragment implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Static, so every dialog shares one list; each newInstance call replaces it with a copy of
     * the list passed in.
     */
    public static ArrayList<String> queue;
    public TimelyView startDigit5;
    public TextView startHourColon;
    public TimelyView endDigit0;
    public TimelyView endDigit1;
    public TimelyView endDigit2;
    public TimelyView endDigit3;
    public TimelyView endDigit4;
    public TimelyView endDigit5;
    public TextView endHourColon;
    public TextView startTimeLabel;

    public SeekBar seekBar;
    public Dialog dialog;
    public View rootView;
    /**
     * True from prepareAsync until onPrepared, and set again by onError; while it is true,
     * preparePreview returns without touching the player.
     */
    public boolean loading;
    public MediaPlayer mediaPlayer;

    /**
     * The progress task posted on handler; non-null means updates are running and audio focus was
     * requested, which stopProgressUpdates relies on to undo both only once.
     */
    public Runnable progressRunnable;
    public Handler handler;
    public Song song;
    /**
     * Last digit drawn in each of the six time views, indexed like startDigit0 to startDigit5; the
     * updaters compare against it so a view only animates when its digit changes.
     */
    public int[] digitCache = {0, 0, 0, 0, 0, 0};
    public AdDialogHolder loadingHolder;
    public PlayLayoutMini playLayout;
    /**
     * Preview start in whole seconds, chosen with the seek bar; the label shows it as startSeconds
     * * 1000 ms.
     */
    public int startSeconds = 0;
    public int previewLengthMs = 10000;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Where the rendered preview starts in the song, in ms; the shown time adds it to the player's
     * position.
     */
    public int pendingSeek = 0;

    public TimelyView startDigit0;
    public TimelyView startDigit1;
    public TimelyView startDigit2;
    public TimelyView startDigit3;
    public TimelyView startDigit4;

    /**
     * Song data goes into the arguments Bundle that onCreateDialog reads back; the queue goes to
     * the static field instead.
     */
    public static PreviewDialog newInstance(String songPath, String songName, long songDuration, List<String> queue2) {
        PreviewDialog fragment = new PreviewDialog();
        Bundle args = new Bundle();
        args.putString("SONG", songPath);
        args.putString("NAME", songName);
        args.putLong("DURATION", songDuration);
        fragment.setArguments(args);
        queue = new ArrayList<>(queue2);
        return fragment;
    }

    /**
     * togglePlayback is only called while the player is actually playing, so it takes the pause
     * branch; progress updates are stopped either way.
     */
    public final void stopIfPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            togglePlayback();
        stopProgressUpdates();
    }

    /**
     * Chooses pause or start from the mini player's state, not the MediaPlayer's, so the two must
     * be kept in step; nothing happens before the layout exists.
     */
    public final void togglePlayback() {
        if (playLayout == null) return;

        if (playLayout.isPlaying()) {
            mediaPlayer.pause();
            playLayout.setPausedState();
            final AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f); // Change alpha from fully visible to invisible
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setDuration(500);

        } else {
            mediaPlayer.start();
            playLayout.setPlayingState();
        }


    }

    /**
     * Loads album art into the mini player and restarts the player on the song's path; playback
     * begins later in onPrepared, not here.
     */
    public final void preparePreview() {
        if (loading) {
            return;
        }

        final Song song = this.song;
        if (song == null) {
            if (dialog != null) {
                DialogUtils.dismissDialog(dialog);
            }

            return;
        }

        if (getActivity() != null) {
            Glide.with(getActivity()).load(this.song.getAlbumArt())
                    .apply(new RequestOptions().placeholder(R.drawable.default_artwork_dark_small).error(R.drawable.default_artwork_dark_small).centerCrop())
                    .into(playLayout.albumArtView);
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            // reset returns the player to its idle state so setDataSource can be called again, as
            // MediaPlayer requires.
            mediaPlayer.reset();

            // Failures from setDataSource or prepareAsync are caught, leaving loading false so a
            // later call can try again.
            try {
                mediaPlayer.setDataSource(song.getPath());
                mediaPlayer.prepareAsync();
                loading = true;
            } catch (Throwable e) {
                if (MediaUtils.isLoading) {

                }
            }
        }
    }


    public final void stopProgressUpdates() {
        // Returns early when no runnable is posted, so focus is abandoned at most once per
        // onPrepared.
        if (progressRunnable == null) return;

        handler.removeCallbacks(progressRunnable);
        progressRunnable = null;

        // Mirrors the condition in onPrepared: focus is only requested and abandoned while no
        // conversion is running.
        if (!MediaLibrary.convertInProgress) {
            ((AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                    .abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * Views 3 to 5 are never hidden by onPrepared and hold the ones of minutes and the two seconds
     * digits in every layout; each updater animates from the cached digit to the new one, e.g.
     * cache 4 and value 5 animates 4 to 5, then stores 5.
     */
    public final void updateStartDigit3(int value) {
        if (value != digitCache[3]) {
            MediaUtils.animateBetween(startDigit3, digitCache[3], value);
            digitCache[3] = value;
        }
    }

    public final void updateStartDigit4(int value) {
        if (value != digitCache[4]) {
            MediaUtils.animateBetween(startDigit4, digitCache[4], value);
            digitCache[4] = value;
        }
    }

    public final void updateStartDigit5(int value) {
        if (value != digitCache[5]) {
            MediaUtils.animateBetween(startDigit5, digitCache[5], value);
            digitCache[5] = value;
        }
    }

    /**
     * Only acts when the layout still shows playing; togglePlayback then pauses the player and
     * flips the layout to paused, and updates stop.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        Timber.d("Midia player completed", new Object[0]);
        if (playLayout != null && playLayout.isPlaying()) {
            if (mediaPlayer != null) {
                togglePlayback();
            }

            stopProgressUpdates();
        }
    }

    /**
     * Builds the Song from the arguments, creates the handler, the audio focus listener and the
     * transparent-themed dialog, and returns that dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Song song = new Song();
        song.setTitle(getArguments().getString("NAME"));
        song.setPath(getArguments().getString("SONG"));
        song.setArtist("AudioLab");
        song.setDuration(getArguments().getLong("DURATION"));
        this.song = song;
        Timber.d("hh" + this.song.getPath(), new Object[0]);

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.mini_player_preview, null);
        rootView.setOnClickListener(PlaylistClickListener.INSTANCE);

        // Created on the thread running onCreateDialog, so the posted progress runnable runs on
        // that same thread.
        handler = new Handler();
        audioFocusListener = new PreviewAudioFocusListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogThemeTransparent);
        builder.setView(rootView);
        dialog = builder.create();

        if (song != null) {

            startTimeLabel = (TextView) rootView.findViewById(R.id.seek_time_start);
            startTimeLabel.setText(getString(R.string.select_starting_time_of_preview) + " :- " + MediaUtils.formatDurationLong(startSeconds * 1000));
            final RadioGroup rGroup = (RadioGroup) rootView.findViewById(R.id.time);
            Button runInBackground = (Button) rootView.findViewById(R.id.create_preview);

            runInBackground.setOnClickListener(new PreviewRadioClickListener(this, rGroup));

            playLayout = (PlayLayoutMini) rootView.findViewById(R.id.revealView);
            playLayout.setOnButtonsClickListener(new PreviewButtonsListener(this));
            // The player is created here and released in onDestroy; its prepared, completion and
            // error callbacks all go to this dialog.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setLooping(false);
            // Same stream that onPrepared requests audio focus for.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Runs after the listeners are set, so the player's onPrepared callback reaches this
            // dialog.
            preparePreview();
            ConstraintLayout mainLayout = (ConstraintLayout) rootView.findViewById(R.id.main_container);
            mainLayout.setOnClickListener(new PreviewCloseClickListener(this));
            seekBar = (SeekBar) rootView.findViewById(R.id.seekbar_song);


            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The seek bar counts seconds, and a start is accepted only if 20 more seconds
                    // fit in the song. Example: duration 180000 ms, max 180; progress 170 gives
                    // 190000 > 180000, so startSeconds becomes 160 and the bar jumps back.
                    int seekStart = progress + 20;
                    if (seekStart * 1000 > PreviewDialog.this.song.getDuration()) {
                        PreviewDialog.this.startSeconds = seekBar.getMax() - 20;
                        // setProgress calls this listener again with fromUser false; 160 + 20
                        // seconds fits, so startSeconds stays 160 but the label is not redrawn.
                        seekBar.setProgress(PreviewDialog.this.startSeconds);
                        return;
                    }

                    PreviewDialog.this.startSeconds = progress;

                    // Only user drags update the label, so programmatic changes such as the clamp
                    // above leave it as it was.
                    if (fromUser) {
                        startTimeLabel.setText(getString(R.string.select_starting_time_of_preview) + " :- " + MediaUtils.formatDurationLong(progress * 1000));
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } else {
            new Handler().postDelayed(new PreviewDismissRunnable(this), 500);
        }
        return this.dialog;
    }

    @Override
    public void onDestroy() {
        // Removes the runnable and abandons focus before the player is released.
        stopProgressUpdates();

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            // release frees the player's native resources; nulling the field makes stopIfPlaying
            // and preparePreview skip the player afterwards.
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onDestroy();

        Runtime.getRuntime().gc();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Setting loading blocks preparePreview until a new onPrepared; returning false tells
        // MediaPlayer the error was not handled, so it then calls onCompletion.
        loading = true;
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        loading = false;
        // Bar max is the duration in whole seconds, e.g. 185400 ms gives 185, matching the seconds
        // the seek listener works in.
        seekBar.setMax((int) (this.song.getDuration() / 1000));
        ((TextView) rootView.findViewById(R.id.song_name)).setText(this.song.getTitle());
        ((TextView) rootView.findViewById(R.id.artist_name)).setText(this.song.getArtist());


        // The time digits are only looked up and filled on the first prepare
        if (startDigit0 == null) {
            startDigit0 = (TimelyView) rootView.findViewById(R.id.timelyView10);
            startDigit1 = (TimelyView) rootView.findViewById(R.id.timelyView11);
            startDigit2 = (TimelyView) rootView.findViewById(R.id.timelyView12);
            startDigit3 = (TimelyView) rootView.findViewById(R.id.timelyView13);
            startDigit4 = (TimelyView) rootView.findViewById(R.id.timelyView14);
            startDigit5 = (TimelyView) rootView.findViewById(R.id.timelyView15);
            startHourColon = (TextView) rootView.findViewById(R.id.hour_colon);


            if (startDigit0 != null) {

                // Current time is pendingSeek plus the player position, in seconds; the string's
                // length decides how many digit views show.
                final String formatTimeShort = MediaUtils.formatShortTime((pendingSeek + mediaPlayer.getCurrentPosition()) / 1000);

                // Shorter than five characters is the m:ss layout, e.g. "3:07": index 0 is the
                // minute and 2 and 3 the seconds, skipping the colon; -'0' is the offset that
                // turns a character such as '7' into 7.
                if (formatTimeShort.length() < 5) {
                    startDigit0.setVisibility(View.GONE);
                    startDigit1.setVisibility(View.GONE);
                    startDigit2.setVisibility(View.GONE);
                    startHourColon.setVisibility(View.GONE);
                    StringHelper.setTimelyChar(formatTimeShort, 0, -'0', startDigit3);
                    StringHelper.setTimelyChar(formatTimeShort, 2, -'0', startDigit4);
                    StringHelper.setTimelyChar(formatTimeShort, 3, -'0', startDigit5);
                } else if (formatTimeShort.length() == 5) {
                    startDigit0.setVisibility(View.GONE);
                    startDigit1.setVisibility(View.GONE);
                    startHourColon.setVisibility(View.GONE);
                    startDigit2.setVisibility(View.VISIBLE);
                    StringHelper.setTimelyChar(formatTimeShort, 0, -'0', startDigit2);
                    StringHelper.setTimelyChar(formatTimeShort, 1, -'0', startDigit3);
                    StringHelper.setTimelyChar(formatTimeShort, 3, -'0', startDigit4);
                    StringHelper.setTimelyChar(formatTimeShort, 4, -'0', startDigit5);
                } else {
                    startDigit0.setVisibility(View.VISIBLE);
                    startDigit1.setVisibility(View.VISIBLE);
                    startHourColon.setVisibility(View.VISIBLE);
                    StringHelper.setTimelyChar(formatTimeShort, 0, -'0', startDigit0);
                    StringHelper.setTimelyChar(formatTimeShort, 1, -'0', startDigit1);
                    StringHelper.setTimelyChar(formatTimeShort, 3, -'0', startDigit2);
                    StringHelper.setTimelyChar(formatTimeShort, 4, -'0', startDigit3);
                    StringHelper.setTimelyChar(formatTimeShort, 6, -'0', startDigit4);
                    StringHelper.setTimelyChar(formatTimeShort, 7, -'0', startDigit5);

                }


            }

            // Nested in the first-prepare block, so the end time is also drawn only once.
            if (endDigit0 == null) {
                endDigit0 = (TimelyView) rootView.findViewById(R.id.endtimelyView10);
                endDigit1 = (TimelyView) rootView.findViewById(R.id.endtimelyView11);
                endDigit2 = (TimelyView) rootView.findViewById(R.id.endtimelyView12);
                endDigit3 = (TimelyView) rootView.findViewById(R.id.endtimelyView13);
                endDigit4 = (TimelyView) rootView.findViewById(R.id.endtimelyView14);
                endDigit5 = (TimelyView) rootView.findViewById(R.id.endtimelyView15);
                endHourColon = (TextView) rootView.findViewById(R.id.end_hour_colon);
            }
            if (endDigit0 != null) {
                // The end time shows the whole song duration, laid out by the same three string
                // lengths as the start time.
                final String durationLong = MediaUtils.formatDurationLong(this.song.getDuration());

                if (durationLong.length() < 5) {
                    endDigit0.setVisibility(View.GONE);
                    endDigit1.setVisibility(View.GONE);
                    endDigit2.setVisibility(View.GONE);
                    endHourColon.setVisibility(View.GONE);
                    StringHelper.setTimelyChar(durationLong, 0, -'0', endDigit3);
                    StringHelper.setTimelyChar(durationLong, 2, -'0', endDigit4);
                    StringHelper.setTimelyChar(durationLong, 3, -'0', endDigit5);
                } else if (durationLong.length() == 5) {
                    endDigit0.setVisibility(View.GONE);
                    endDigit1.setVisibility(View.GONE);
                    endHourColon.setVisibility(View.GONE);
                    endDigit2.setVisibility(View.VISIBLE);
                    StringHelper.setTimelyChar(durationLong, 0, -'0', endDigit2);
                    StringHelper.setTimelyChar(durationLong, 1, -'0', endDigit3);
                    StringHelper.setTimelyChar(durationLong, 3, -'0', endDigit4);
                    StringHelper.setTimelyChar(durationLong, 4, -'0', endDigit5);
                } else {
                    endDigit0.setVisibility(View.VISIBLE);
                    endDigit1.setVisibility(View.VISIBLE);
                    endHourColon.setVisibility(View.VISIBLE);
                    endDigit2.setVisibility(View.VISIBLE);
                    StringHelper.setTimelyChar(durationLong, 0, -'0', endDigit0);
                    StringHelper.setTimelyChar(durationLong, 1, -'0', endDigit1);
                    StringHelper.setTimelyChar(durationLong, 3, -'0', endDigit2);
                    StringHelper.setTimelyChar(durationLong, 4, -'0', endDigit3);
                    StringHelper.setTimelyChar(durationLong, 6, -'0', endDigit4);
                    StringHelper.setTimelyChar(durationLong, 7, -'0', endDigit5);

                }


            }
        }


        // A prepare while updates run first removes the old runnable and abandons focus, so only
        // one runnable stays posted and focus is requested afresh.
        if (progressRunnable != null) {
            stopProgressUpdates();
        }

        if (!MediaLibrary.convertInProgress) {
            ((AudioManager) getActivity().getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE))
                    .requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        // togglePlayback runs last, after the runnable is posted, and starts the player as long as
        // the layout reports paused.
        progressRunnable = new ProgressUpdater(this);
        handler.post(progressRunnable);
        togglePlayback();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
