/*
 * Runs the full now-playing screen: it builds its view binding by hand, fills it from
 * PlaybackController's current song and MusicService's modes, and keeps it current through its
 * overridden playback callbacks and ProgressHandler's ticks. The host activity must implement
 * PlayerListener. The host is captured in onAttach, used to register for bottom-sheet slide and
 * state events in onViewCreated, unregistered in onDestroyView and dropped in onDetach. Lifecycle
 * order matters: binding and albumArtState exist after onCreateView, accentColor and
 * progressHandler after onViewCreated, and the progress loop runs only between onStart and onStop.
 * Speed changes and queue clearing go to MusicService through PlaybackController.service and are
 * skipped when that service is null.
 */
package app.player.ui;

import app.util.MediaUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welronor.musicplayer.activities.SettingMusicPlayerActivity;
import com.welronor.musicplayer.customviews.WidthFitFrameLayout;
import com.welronor.musicplayer.customviews.playpause.PlayIconView;
import com.welronor.musicplayer.models.Song;
import com.welronor.musicplayer.playback.MusicService;
import com.ob.audip.R;

import app.notification.PlaybackController;
import app.playlist.dialogs.AddToPlaylistDialog;
import app.playlist.dialogs.DeleteDialogFragment;
import app.playlist.dialogs.NewPlaylistDialog;
import app.settings.PlaylistUtils;
import app.sleeptimer.SleepTimerDialog;
import app.text.StringHelper;
import app.ui.binding.NowPlayingFullBinding;
import app.ui.detail.HostedFragment;
import app.util2.DialogUtils;
import ui.playpause.PlayPauseDrawable;
import ui.playqueue.PlayQueueFragment;
import ui.sheet.BottomSheetCallback;

import java.util.List;

/**
 * The class serves three roles: it handles the toolbar menu, it observes the bottom sheet to fade
 * between the toolbar and the compact controls, and it is ProgressHandler's target for
 * elapsed-time ticks.
 */
public class PlayerFragment extends HostedFragment implements Toolbar.OnMenuItemClickListener, BottomSheetCallback, ProgressHandler.ProgressListener {

    /**
     * The host activity, cast in onAttach. It stays non-null until onDetach, so it is still set
     * when onDestroyView unregisters this fragment.
     */
    public PlayerListener callbacks;

    public static final int DEFAULT_INDEX = 0;

    /**
     * The speed factor sent to MusicService. It starts at 1.0, the value case 5 of cycleSpeed
     * assigns, which matches speedIndex's initial 5.
     */
    public float playbackSpeed = 1.0f;

    /**
     * The position in cycleSpeed's 16-step table, from 0 (0.5) to 15 (2.0).
     */
    public int speedIndex = 5;

    /**
     * Created in onCreateView. It holds the album art ImageView and the URI loaded last, which
     * updateSongInfo uses as the thumbnail for the next load.
     */
    public AlbumArtState albumArtState;
    /**
     * Created in onViewCreated, so onStart and onStop can rely on it being non-null.
     */
    public ProgressHandler progressHandler;
    /**
     * Built in onCreateView from the views found there. Every update method dereferences it, so
     * none of them may run before onCreateView returns.
     */
    public NowPlayingFullBinding binding;
    /**
     * The tint for active favourite, repeat and shuffle icons. It is read in onViewCreated before
     * the first updateSongInfo uses it.
     */
    public int accentColor;

    /**
     * Sets the playback speed, either by stepping when vv is -1 or by jumping to table index vv,
     * then updates the label and sends the speed to the service. Example: speedIndex 15 with vv -1
     * becomes 16, wraps to 0, and the speed becomes 0.5 with the label 0.5x. A direct vv outside
     * 0..15 reaches the default case. There, speedIndex keeps the out-of-range value, while
     * playbackSpeed and the label stay as they were, and that unchanged speed is sent again.
     */
    public final void cycleSpeed(int vv) {

        // -1 steps to the next speed, wrapping around after the last one
        if (vv == -1) {
            speedIndex++;
            if (speedIndex > 15) {
                speedIndex = 0;
            }
        } else {
            // A direct index is stored exactly as given and never clamped.
            speedIndex = vv;
        }
        // Each case sets the speed factor and the text shown in binding.lyricsText, rising from
        // 0.5 at index 0 to 2.0 at index 15.
        switch (speedIndex) {
            case 0:
                playbackSpeed = (float) 0.50;
                speedIndex = 0;
                binding.lyricsText.setText("0.5x");
                break;
            case 1:
                playbackSpeed = (float) 0.65;
                speedIndex = 1;
                binding.lyricsText.setText("0.6x");
                break;
            case 2:
                playbackSpeed = (float) 0.70;
                speedIndex = 2;
                binding.lyricsText.setText("0.7x");
                break;
            case 3:
                playbackSpeed = (float) 0.80;
                speedIndex = 3;
                binding.lyricsText.setText("0.8x");
                break;
            case 4:
                playbackSpeed = (float) 0.90;
                speedIndex = 4;
                binding.lyricsText.setText("0.9x");
                break;
            case 5:
                playbackSpeed = (float) 1.0;
                speedIndex = 5;
                binding.lyricsText.setText("1.0x");
                break;
            case 6:
                playbackSpeed = (float) 1.10;
                speedIndex = 6;
                binding.lyricsText.setText("1.1x");
                break;
            case 7:
                playbackSpeed = (float) 1.20;
                speedIndex = 7;
                binding.lyricsText.setText("1.2x");
                break;
            case 8:
                playbackSpeed = (float) 1.30;
                speedIndex = 8;
                binding.lyricsText.setText("1.3x");
                break;
            case 9:
                playbackSpeed = (float) 1.40;
                speedIndex = 9;
                binding.lyricsText.setText("1.4x");
                break;
            case 10:
                playbackSpeed = (float) 1.50;
                speedIndex = 10;
                binding.lyricsText.setText("1.5x");
                break;
            case 11:
                playbackSpeed = (float) 1.60;
                speedIndex = 11;
                binding.lyricsText.setText("1.6x");
                break;
            case 12:
                playbackSpeed = (float) 1.70;
                speedIndex = 12;
                binding.lyricsText.setText("1.7x");
                break;
            case 13:
                playbackSpeed = (float) 1.80;
                speedIndex = 13;
                binding.lyricsText.setText("1.8x");
                break;
            case 14:
                playbackSpeed = (float) 1.90;
                speedIndex = 14;
                binding.lyricsText.setText("1.9x");
                break;
            case 15:
                playbackSpeed = (float) 2.00;
                speedIndex = 15;
                binding.lyricsText.setText("2.0x");
                break;
            default:
                break;
        }
        // The speed reaches MusicService as message what 46, with the float boxed into msg.obj.
        // With no service or no handler, only the field and the label change.
        float f = playbackSpeed;
        MusicService service = PlaybackController.service;
        if (service != null) {
            Handler handler = service.handler;
            if (handler != null) {
                Message msg = handler.obtainMessage(46, f);
                msg.sendToTarget();
            }
        }
    }

    /**
     * Shows on binding.moreIcon whether the current song is in favourites. The non-favourite
     * branches clear the colour filter explicitly, because the same view otherwise keeps the
     * accent tint from an earlier favourite song.
     */
    public final void updateFavouriteIcon() {
        // An id of -1 is shown as not favourite without consulting PlaylistUtils.
        if (PlaybackController.getCurrentSong().id == -1) {
            binding.moreIcon.setColorFilter(null);
            binding.moreIcon.setImageResource(R.drawable.ic_favorite_border_white_48dp);
        } else if (PlaylistUtils.isInFavorites(PlaybackController.getCurrentSong().id, getContext())) {
            binding.moreIcon.setImageResource(R.drawable.ic_favorite_white_48dp);
            binding.moreIcon.setColorFilter(accentColor);
        } else {
            binding.moreIcon.setColorFilter(null);
            binding.moreIcon.setImageResource(R.drawable.ic_favorite_border_white_48dp);
        }
    }

    /**
     * While playing, both the mini and the full play/pause views show PAUSE, the action the button
     * would take; otherwise both show PLAY. The two views therefore always change together.
     */
    public final void updatePlayPauseIcon() {
        if (PlaybackController.isPlaying()) {
            binding.miniPlayPauseView.setState(PlayPauseDrawable.PlayPauseState.PAUSE);
            binding.playPauseView.setState(PlayPauseDrawable.PlayPauseState.PAUSE);
        } else {
            binding.miniPlayPauseView.setState(PlayPauseDrawable.PlayPauseState.PLAY);
            binding.playPauseView.setState(PlayPauseDrawable.PlayPauseState.PLAY);
        }
    }

    /**
     * Draws the service's repeatMode on binding.shuffleIcon: 0 gives plain repeat untinted, 1
     * gives repeat-one tinted, and 2 gives repeat tinted. Any other value leaves the icon as it
     * was.
     */
    public final void updateRepeatIcon() {
        MusicService depot = PlaybackController.service;
        // With no service bound, the mode counts as 0, so the icon shows the untinted default.
        int repeatType = depot != null ? depot.repeatMode : 0;
        switch (repeatType) {
            case 0:
                binding.shuffleIcon.setColorFilter(null);
                binding.shuffleIcon.setImageResource(R.drawable.ic_repeat_white_24dp);
                break;
            case 1:
                binding.shuffleIcon.setImageResource(R.drawable.ic_repeat_one_white_24dp);
                binding.shuffleIcon.setColorFilter(accentColor);
                break;
            case 2:
                binding.shuffleIcon.setImageResource(R.drawable.ic_repeat_white_24dp);
                binding.shuffleIcon.setColorFilter(accentColor);
                break;
        }
    }

    /**
     * Draws the service's shuffleMode on binding.repeatIcon. Mode 0 sets the shuffle drawable
     * untinted. Mode 1 only applies the accent tint and keeps whatever drawable the view already
     * shows. No service counts as mode 0, and other values change nothing.
     */
    public final void updateShuffleIcon() {
        MusicService depot = PlaybackController.service;
        int shuffleType = depot != null ? depot.shuffleMode : 0;
        switch (shuffleType) {
            case 0:
                binding.repeatIcon.setColorFilter(null);
                binding.repeatIcon.setImageResource(R.drawable.ic_shuffle_white_24dp);
                break;
            case 1:
                binding.repeatIcon.setColorFilter(accentColor);
                break;
        }
    }

    /**
     * A full refresh for a new or changed song: the speed label, the four icon states, the album
     * art, the texts and both progress bars' maximum. It runs at the end of onViewCreated and from
     * onMetaChanged and onPlaylistChanged.
     */
    public final void updateSongInfo() {
        // The speed label is visible only on API 23 and later, and it is reset to 1.0x on every
        // refresh. Only the text changes here; playbackSpeed and speedIndex keep their values.
        if (Build.VERSION.SDK_INT >= 23) {
            binding.lyricsText.setVisibility(View.VISIBLE);
            binding.lyricsText.setText("1.0x");
        } else
            binding.lyricsText.setVisibility(View.GONE);
        updateRepeatIcon();
        updateShuffleIcon();
        updatePlayPauseIcon();
        updateFavouriteIcon();
        AlbumArtState state = albumArtState;
        String albumArtUri = DialogUtils.getAlbumArtUri(PlaybackController.getCurrentSong().albumId);
        // Loads the new art with the previous URI, state.albumArtKey, as the Glide thumbnail, so
        // the old picture stays on screen until the new one arrives. dontAnimate avoids a
        // transition between the two. The key is read into the thumbnail request before the next
        // statement replaces it; swapping that order would make the thumbnail the new image
        // itself.
        Glide.with(this).load(albumArtUri).dontAnimate()
                .thumbnail(Glide.with(this).load(state.albumArtKey).dontAnimate())
                .listener(new AlbumArtLoadListener(state))
                .dontAnimate().into(state.albumArt);
        // This is remembered as the thumbnail source for the next refresh.
        state.albumArtKey = albumArtUri;
        // Shows PlaybackController.getPosition() divided by 1000 through formatShortTime.
        // ProgressHandler passes this same getPosition value as its duration argument.
        binding.albumText.setText(MediaUtils.formatShortTime(PlaybackController.getPosition() / 1000));
        Song currentSong = PlaybackController.getCurrentSong();
        // The title goes to both elapsedText and timeText, and the artist to both artistText and
        // titleText.
        binding.elapsedText.setText(currentSong.title);
        binding.timeText.setText(currentSong.title);
        binding.artistText.setText(currentSong.artistName);
        binding.titleText.setText(currentSong.artistName);
        // Both bars' maximum is getPosition() cast to int and then divided by 1000, in the same
        // whole-second units onProgress receives. For example, 215000 gives a maximum of 215.
        binding.seekBar.setMax((int) PlaybackController.getPosition() / 1000);
        binding.loadingBar.setMax((int) PlaybackController.getPosition() / 1000);
    }

    /**
     * The host must implement PlayerListener. Any other context fails here with a
     * ClassCastException naming it, rather than later at the first host call.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            this.callbacks = (PlayerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NowPlayingControlsCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instate) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_now_playing3, container, false);
        int id = R.id.bc_play_pause_wrapper;
        WidthFitFrameLayout bcPlayPauseWrapper = (WidthFitFrameLayout) view.findViewById(R.id.bc_play_pause_wrapper);
        if (bcPlayPauseWrapper != null) {
            id = R.id.buttom_controller_container;
            LinearLayout bottomControllerContainer = (LinearLayout) view.findViewById(R.id.buttom_controller_container);
            if (bottomControllerContainer != null) {
                id = R.id.equalizer_wrapper;
                WidthFitFrameLayout equalizerWrapper = (WidthFitFrameLayout) view.findViewById(R.id.equalizer_wrapper);
                if (equalizerWrapper != null) {
                    id = R.id.favourite_wrapper;
                    WidthFitFrameLayout favouriteWrapper = (WidthFitFrameLayout) view.findViewById(R.id.favourite_wrapper);
                    if (favouriteWrapper != null) {
                        id = R.id.next;
                        ImageView next = (ImageView) view.findViewById(R.id.next);
                        if (next != null) {
                            id = R.id.next_wrapper;
                            WidthFitFrameLayout nextWrapper = (WidthFitFrameLayout) view.findViewById(R.id.next_wrapper);
                            if (nextWrapper != null) {
                                id = R.id.npc_album_art;
                                ImageView npcAlbumArt = (ImageView) view.findViewById(R.id.npc_album_art);
                                if (npcAlbumArt != null) {
                                    id = R.id.npc_play_pause;
                                    PlayIconView npcPlayPause = (PlayIconView) view.findViewById(R.id.npc_play_pause);
                                    if (npcPlayPause != null) {
                                        id = R.id.npc_song_artist;
                                        TextView npcSongArtist = (TextView) view.findViewById(R.id.npc_song_artist);
                                        if (npcSongArtist != null) {
                                            id = R.id.npc_song_progressbar;
                                            ProgressBar npcSongProgressbar = (ProgressBar) view.findViewById(R.id.npc_song_progressbar);
                                            if (npcSongProgressbar != null) {
                                                id = R.id.npc_song_title;
                                                TextView npcSongTitle = (TextView) view.findViewById(R.id.npc_song_title);
                                                if (npcSongTitle != null) {
                                                    id = R.id.open_equalizer;
                                                    ImageView openEqualizer = (ImageView) view.findViewById(R.id.open_equalizer);
                                                    if (openEqualizer != null) {
                                                        id = R.id.play_pause_view;
                                                        PlayIconView playPauseView = (PlayIconView) view.findViewById(R.id.play_pause_view);
                                                        if (playPauseView != null) {
                                                            id = R.id.play_pause_wrapper;
                                                            WidthFitFrameLayout playPauseWrapper = (WidthFitFrameLayout) view.findViewById(R.id.play_pause_wrapper);
                                                            if (playPauseWrapper != null) {
                                                                id = R.id.previous;
                                                                ImageView previous = (ImageView) view.findViewById(R.id.previous);
                                                                if (previous != null) {
                                                                    id = R.id.previous_wrapper;
                                                                    WidthFitFrameLayout previousWrapper = (WidthFitFrameLayout) view.findViewById(R.id.previous_wrapper);
                                                                    if (previousWrapper != null) {
                                                                        id = R.id.repeat;
                                                                        ImageView repeat = (ImageView) view.findViewById(R.id.repeat);
                                                                        if (repeat != null) {
                                                                            id = R.id.repeat_wrapper;
                                                                            WidthFitFrameLayout repeatWrapper = (WidthFitFrameLayout) view.findViewById(R.id.repeat_wrapper);
                                                                            if (repeatWrapper != null) {
                                                                                id = R.id.shuffle;
                                                                                ImageView shuffle = (ImageView) view.findViewById(R.id.shuffle);
                                                                                if (shuffle != null) {
                                                                                    id = R.id.shuffle_mode_wrapper;
                                                                                    WidthFitFrameLayout shuffleModeWrapper = (WidthFitFrameLayout) view.findViewById(R.id.shuffle_mode_wrapper);
                                                                                    if (shuffleModeWrapper != null) {
                                                                                        id = R.id.song_artist;
                                                                                        TextView songArtist = (TextView) view.findViewById(R.id.song_artist);
                                                                                        if (songArtist != null) {
                                                                                            id = R.id.song_duration;
                                                                                            TextView songDuration = (TextView) view.findViewById(R.id.song_duration);
                                                                                            if (songDuration != null) {
                                                                                                id = R.id.song_elapsed_time;
                                                                                                TextView songElapsedTime = (TextView) view.findViewById(R.id.song_elapsed_time);
                                                                                                if (songElapsedTime != null) {
                                                                                                    id = R.id.song_progress;
                                                                                                    SeekBar songProgress = (SeekBar) view.findViewById(R.id.song_progress);
                                                                                                    if (songProgress != null) {
                                                                                                        id = R.id.song_title;
                                                                                                        TextView songTitle = (TextView) view.findViewById(R.id.song_title);
                                                                                                        if (songTitle != null) {
                                                                                                            id = R.id.speed_text;
                                                                                                            AppCompatTextView speedText = (AppCompatTextView) view.findViewById(R.id.speed_text);
                                                                                                            if (speedText != null) {
                                                                                                                id = R.id.speed_wrapper;
                                                                                                                WidthFitFrameLayout speedWrapper = (WidthFitFrameLayout) view.findViewById(R.id.speed_wrapper);
                                                                                                                if (speedWrapper != null) {
                                                                                                                    id = R.id.toggle_favourite;
                                                                                                                    ImageView toggleFavourite = (ImageView) view.findViewById(R.id.toggle_favourite);
                                                                                                                    if (toggleFavourite != null) {
                                                                                                                        id = R.id.toolbar;
                                                                                                                        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                                                                                                                        if (toolbar != null) {
                                                                                                                            id = R.id.volume_text;
                                                                                                                            AppCompatTextView volumeText = (AppCompatTextView) view.findViewById(R.id.volume_text);
                                                                                                                            if (volumeText != null) {
                                                                                                                                id = R.id.volume_wrapper;
                                                                                                                                WidthFitFrameLayout volumeWrapper = (WidthFitFrameLayout) view.findViewById(R.id.volume_wrapper);
                                                                                                                                if (volumeWrapper != null) {
                                                                                                                                    // The inflated root is cast to FrameLayout, so a
                                                                                                                                    // layout with a different root type fails here with
                                                                                                                                    // a ClassCastException.
                                                                                                                                    binding = new NowPlayingFullBinding((FrameLayout) view, bcPlayPauseWrapper,
                                                                                                                                            bottomControllerContainer, equalizerWrapper, favouriteWrapper, next,
                                                                                                                                            nextWrapper, npcAlbumArt, npcPlayPause, npcSongArtist, npcSongProgressbar,
                                                                                                                                            npcSongTitle, openEqualizer, playPauseView, playPauseWrapper, previous,
                                                                                                                                            previousWrapper, repeat, repeatWrapper, shuffle,
                                                                                                                                            shuffleModeWrapper, songArtist, songDuration, songElapsedTime, songProgress,
                                                                                                                                            songTitle, speedText, speedWrapper, toggleFavourite,
                                                                                                                                            toolbar, volumeText, volumeWrapper);
                                                                                                                                    // AlbumArtState reads the current song's album id
                                                                                                                                    // while being built, so a current song object must
                                                                                                                                    // exist when the view is created. Of the three views
                                                                                                                                    // passed, it keeps only npcAlbumArt.
                                                                                                                                    albumArtState = new AlbumArtState(songProgress, npcSongProgressbar, npcAlbumArt);
                                                                                                                                    return binding.getRoot();
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the tracked id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Unregisters the bottom-sheet callback added in onViewCreated. This stops onSlide and
     * onStateChanged from touching this view's binding after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.callbacks.removeBottomSheetCallback(this);
    }

    /**
     * callbacks is cleared only after onDestroyView has used it for unregistering.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.callbacks = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPlaylistChanged() {
        // Rebuilds the whole screen, since the current song may have changed.
        updateSongInfo();
    }

    /**
     * Returns true for every handled action and for every early exit, which marks the click as
     * consumed; only an unrecognised id returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Nothing runs for the empty-song sentinel, which is compared by reference.
        if (PlaybackController.getCurrentSong() == Song.EMPTY_SONG) {
            return true;
        }

        // The fragment manager and activity state are checked before any dialog or transaction.
        // getParentFragmentManager throws when the fragment is not attached, and any Throwable
        // here also ends the click as consumed.
        FragmentManager fm;
        try {
            fm = getParentFragmentManager();
            // Dialogs and transactions are skipped on a missing, finishing or destroyed activity.
            if (getActivity() == null || getActivity().isFinishing()) {
                return true;
            }
            if (getActivity().isDestroyed()) {
                return true;
            }
        } catch (Throwable e) {
            return true;
        }

        int id = item.getItemId();
        // Calls updateBottomSheet(false) on the host, then replaces whatever fragment sits in
        // R.id.dragView with a new PlayQueueFragment. The change goes on the back stack, so Back
        // restores the previous fragment. The context is cast to AppCompatActivity, so the host
        // must be one.
        if (id == R.id.menu_playing_queue) {
            this.callbacks.updateBottomSheet(false);
            Context c = getContext();
            PlayQueueFragment newFragment;
            newFragment = new PlayQueueFragment();
            final AppCompatActivity appCompatActivity = (AppCompatActivity) c;
            final FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(((AppCompatActivity) c).getSupportFragmentManager().findFragmentById(R.id.dragView));
            fragmentTransaction.add(R.id.dragView, newFragment);
            fragmentTransaction.addToBackStack(null);
            // commit throws IllegalStateException once the activity has saved its state. The
            // fallback commitAllowingStateLoss still applies the change; if that also fails, both
            // errors go to StringHelper.reportTwoErrors instead of propagating.
            try {
                fragmentTransaction.commit();
                return true;
            } catch (Throwable first_error) {
                try {
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (Throwable second_error) {
                    StringHelper.reportTwoErrors("   ", first_error, "     ", second_error);
                }
            }
            return true;
        } else if (id == R.id.menu_add_to_playlist) {
            // The add-to-playlist dialog receives a one-element array holding the current song's
            // id.
            AddToPlaylistDialog.newInstance(new long[]{PlaybackController.getCurrentSong().id}).show(fm, "ADD_TO_PLAY_LIST");
            return true;
        } else if (id == R.id.menu_save_queue) {
            // Copies the queue's song ids, in queue order, into an array for the new-playlist
            // dialog; an empty queue gives an empty array.
            List<Song> songs = PlaybackController.getQueue();
            long[] songs_array = new long[songs.size()];
            for (int i = 0; i < songs.size(); i++) {
                songs_array[i] = songs.get(i).id;
            }
            NewPlaylistDialog.newInstance(songs_array).show(fm, "ADD_TO_PLAY_LIST");
            return true;
        } else if (id == R.id.menu_clear_queue) {
            // Asks the service to remove from 0 up to Integer.MAX_VALUE and broadcasts the
            // queue-changed action only when the returned count is positive, so an empty queue
            // sends no notification. With no service, nothing happens.
            MusicService service = PlaybackController.service;
            if (service != null) {
                int count = service.removeTracks(0, Integer.MAX_VALUE);
                if (count > 0) {
                    service.notifyChange("com.welronor.musicplayer.queuechanged");
                }
            }
            return true;
        } else if (id == R.id.menu_song_share) {
            DialogUtils.shareSong(PlaybackController.getCurrentSong(), getContext());
            return true;
        } else if (id == R.id.menu_song_info) {
            DialogUtils.showSongDetails((AppCompatActivity) getActivity(), PlaybackController.getCurrentSong());
            return true;
        } else if (id == R.id.menu_song_delete) {
            // Passes the current song's id and title to the delete dialog; both reads happen after
            // the empty-song check above.
            DeleteDialogFragment.newInstance(new long[]{PlaybackController.getCurrentSong().id}, PlaybackController.getCurrentSong().title).show(fm, "delete_dialog_frag");
            return true;
        } else if (id == R.id.menu_sleep_timer) {
            new SleepTimerDialog().show(fm, "ADD_TO_PLAY_LIST");
            return true;
        } else if (id == R.id.settings) {
            startActivity(new Intent(getContext(), SettingMusicPlayerActivity.class));
            return true;
        }
        // An unrecognised id returns false so the click can be handled elsewhere.
        return false;
    }

    @Override
    public void onMetaChanged() {
        // Rebuilds the whole screen through updateSongInfo, the same as onPlaylistChanged.
        updateSongInfo();
    }

    @Override
    public void onPlayStateChanged() {
        // Only the play/pause views change on a play-state change; the rest of the screen keeps
        // its values.
        updatePlayPauseIcon();
    }

    /**
     * Receives whole seconds from ProgressHandler, matching the maximum set in updateSongInfo.
     * Both bars and durationText show the same elapsed value, so 2350 ms of playback arrives as 2.
     */
    @Override
    public void onProgress(int elapsed, int duration) {
        binding.seekBar.setProgress(elapsed);
        binding.loadingBar.setProgress(elapsed);
        binding.durationText.setText(MediaUtils.formatShortTime(elapsed));
    }

    @Override
    public void onRepeatChanged() {
        updateRepeatIcon();
    }

    @Override
    public void onShuffleChanged() {
        updateShuffleIcon();
    }


    /**
     * slideOffset runs from 0 when collapsed to 1 when expanded, so the toolbar fades in as the
     * controls fade out. For example, at 0.25 the toolbar's alpha is 0.25 and controlsLayout's is
     * 0.75.
     */
    @Override
    public void onSlide(BottomSheetBehavior bottomSheetBehavior, float slideOffset) {
        // Both views are made VISIBLE first, because onStateChanged hides one of them at rest and
        // alpha alone cannot show an INVISIBLE view.
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.controlsLayout.setVisibility(View.VISIBLE);
        binding.toolbar.setAlpha(slideOffset);
        binding.controlsLayout.setAlpha(1 - slideOffset);
    }

    /**
     * Starts the progress loop after 1 ms. Any pending update is removed first, so only one
     * self-rescheduling chain runs. The message obtained just before is not yet queued, so the
     * removal does not affect it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Handler handler = progressHandler;
        Message message = handler.obtainMessage(ProgressHandler.MSG_PROGRESS_UPDATE);
        handler.removeMessages(ProgressHandler.MSG_PROGRESS_UPDATE);
        handler.sendMessageDelayed(message, 1L);
    }

    /**
     * At rest only one of the two views shows: collapsed keeps the compact controls, and expanded
     * keeps the toolbar. Dragging and settling states leave visibility as onSlide set it.
     */
    @Override
    public void onStateChanged(BottomSheetBehavior bottomSheetBehavior, int newState) {
        switch (newState) {
            case BottomSheetBehavior.STATE_COLLAPSED:
                binding.toolbar.setVisibility(View.INVISIBLE);
                binding.controlsLayout.setVisibility(View.VISIBLE);
                break;
            case BottomSheetBehavior.STATE_EXPANDED:
                binding.toolbar.setVisibility(View.VISIBLE);
                binding.controlsLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Stops the progress loop; otherwise handleMessage would keep rescheduling itself while the
     * fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        progressHandler.removeMessages(ProgressHandler.MSG_PROGRESS_UPDATE);
    }

    /**
     * Order matters: accentColor is read and the toolbar and click listeners are attached before
     * updateSongInfo runs last, and updateSongInfo tints icons with accentColor. progressHandler
     * is created here, before onStart posts to it.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // This is paired with removeBottomSheetCallback in onDestroyView, so registration lasts
        // exactly as long as the view.
        callbacks.addBottomSheetCallback(this);
        accentColor = getResources().getColor(R.color.colorAccent);
        // The handler holds this fragment only through a WeakReference.
        progressHandler = new ProgressHandler(this);
        binding.toolbar.inflateMenu(R.menu.menu_fragment_nowplaying);
        // Menu clicks from the inflated menu come back to onMenuItemClick.
        binding.toolbar.setOnMenuItemClickListener(this);
        binding.toolbar.setNavigationIcon(R.drawable.ic_big_down_arrow);
        binding.toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // A TextView scrolls marquee-ellipsized text only while selected, so these two are
        // selected once here.
        binding.elapsedText.setSelected(true);
        binding.artistText.setSelected(true);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        binding.seekBar.setOnClickListener(NoOpClickListener.INSTANCE);
        binding.controlsLayout.setOnClickListener(new PlaybackModeListener(this));
        binding.moreContainer.setOnClickListener(new ResetSelectionListener(this));
        binding.moreContainer.setOnLongClickListener(new SpeedDialogLongClickListener(this));
        binding.bottomContainer.setOnClickListener(new VolumeUpListener(this));
        binding.favoriteContainer.setOnClickListener(new ServiceMessage38Listener(this));
        binding.playContainer.setOnClickListener(new FavoriteToggleListener(this));
        binding.previousContainer.setOnClickListener(new ListScrollListener(this));
        binding.queueContainer.setOnClickListener(new ServiceMessage39Listener(this));
        binding.nextContainer.setOnClickListener(new ServiceEnableListener(this));
        binding.repeatContainer.setOnClickListener(new ServiceToggleListener(this));
        binding.shuffleContainer.setOnClickListener(new ServiceStartListener(this));
        binding.artContainer.setOnClickListener(new ServiceLaunchListener(this));
        // The first fill of the screen, run after binding, accentColor and every listener are in
        // place.
        updateSongInfo();
    }

    /**
     * The contract the host activity must fulfil. This fragment registers itself through it as a
     * BottomSheetCallback for the lifetime of its view.
     */
    public interface PlayerListener {

        void expandBottomSheet(int state);

        void addBottomSheetCallback(BottomSheetCallback callback);

        void updateBottomSheet(boolean state);

        void removeBottomSheetCallback(BottomSheetCallback callback);
    }
}
