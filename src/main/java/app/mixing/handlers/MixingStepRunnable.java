/*
 * Installs a picked song into the mixing slot given by activity.currentSlot, which runs from 0 to
 * 3. Each branch reuses or creates that slot's MediaPlayer, loads the song with loadSong and reads
 * its duration. It then resets the slot's timeline and seek bar, stores the song and its title,
 * attaches a timeline delegate, builds two HoldRepeater volume steppers and calls refreshButtons.
 * Slot 0 sets firstDuration, mainStart and mainEnd, and slots 1 to 3 read these for their seek bar
 * maximum and minimum timeline span, so those ranges depend on the first slot being filled. While
 * the next slot is empty, its add view gets the hint animation and a toast asks for a song.
 */
package app.mixing.handlers;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import app.media.ui.HoldRepeater;
import app.text.StringHelper;
import app.util.AppPreferences;

/**
 * Sets up the controls of the slot that a song was just picked for.
 */
public final class MixingStepRunnable implements Runnable {
    /**
     * The screen whose fields this runnable reads and writes; the players, views and timing values
     * all live there, not here.
     */
    public final MixingAddSongSimple activity;
    /**
     * The song to install; it becomes firstSong, secondSong, thirdSong or fourthSong depending on
     * the slot.
     */
    public final Song                song;

    public MixingStepRunnable(final MixingAddSongSimple activity, final Song song) {
        this.activity = activity;
        this.song = song;
    }

    @Override
    public final void run() {
        // The slot is read once at the start; a value outside 0 to 3 matches no branch, so the run
        // does nothing.
        final int slot = activity.currentSlot;
        if (slot == 0) {
            // Slot 0 loads the song passed to this runnable as the first track.
            final Song pending = song;
            // Slot 0 work, including the help dialog below, is skipped once the activity is
            // finishing or destroyed, so no views or players are touched on a closing screen.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                if (activity.currentSlot == 0) {
                    // With no second song yet, the hint animation moves to addSecondView,
                    // animatedView records it as the view now animating, and the toast asks for a
                    // second track.
                    if (activity.secondSong == null) {
                        final Animation animation = activity.hintAnimation;
                        if (animation != null)
                            (activity.animatedView = activity.addSecondView).startAnimation(animation);
                        StringHelper.showToast(activity, R.string.add_second_audio, activity, 0);
                    }
                    activity.firstPlaceholder.setVisibility(View.GONE);
                    // The player is created once per slot and reused on later picks, so
                    // setAudioUsage and the 0.5 starting volume are applied only when it is
                    // created.
                    if (activity.firstPlayer == null) {
                        StringHelper.setAudioUsage(1, 2, activity.firstPlayer = new MediaPlayer());
                        activity.firstPlayer.setVolume(0.5f, 0.5f);
                    }
                    // loadSong must run before getDuration, because the duration read next must be
                    // that of the newly loaded song.
                    activity.loadSong(pending, activity.firstPlayer);
                    activity.firstPlayer.setOnCompletionListener(new PlaybackCompletionListener(activity));
                    // The whole track is selected at first: for a 180000 ms song, mainStart is 0,
                    // mainEnd and firstDuration are 180000, and the seek bar maximum becomes
                    // 180000.
                    activity.mainEnd = activity.firstPlayer.getDuration();
                    activity.mainStart = 0L;
                    activity.firstDuration = activity.firstPlayer.getDuration();
                    activity.firstTimeline.setEnabled(true);
                    activity.firstTimeline.resetTimeline();
                    activity.firstSeekBar.setMax((int) activity.firstDuration);
                    // The timeline works in fractions of mainEnd, so 2000f / mainEnd keeps the
                    // handles at least two seconds apart; for 180000 that is about 0.0111. The
                    // division is done in float, so a mainEnd of 0 gives Infinity and does not
                    // throw.
                    activity.firstTimeline.setMinProgressDiff(2000f / activity.mainEnd);
                    activity.mainStart = 0L;
                    activity.firstSong = pending;
                    activity.firstTitleText.setText(pending.getTitle());
                    // TimelineSeekListener2 turns the handle fractions back into mainStart and
                    // mainEnd by multiplying them by firstDuration.
                    activity.firstTimeline.setDelegate(new TimelineSeekListener2(activity));
                    // Left-channel stepper for slot one. Its values run from 0 to 200 in steps of
                    // 1, repeat every 50 while held, do not wrap, and start at the top.
                    // VolumeSeekListener divides each value by 200, so 200 is full volume and 150
                    // gives 0.75.
                    final HoldRepeater.HoldRepeaterBuilder leftRepeater = new HoldRepeater.HoldRepeaterBuilder();
                    leftRepeater.incrementView = activity.firstLeftUpButton;
                    leftRepeater.decrementView = activity.firstLeftDownButton;
                    leftRepeater.minValue = 0L;
                    leftRepeater.maxValue = 200L;
                    leftRepeater.startValue = 200L;
                    leftRepeater.wrap = false;
                    leftRepeater.interval = 50;
                    leftRepeater.stepSize = 1L;
                    leftRepeater.listener = new VolumeSeekListener(activity);
                    leftRepeater.build();
                    // The right-channel stepper has the same range and starting value, and its
                    // steps go to FirstTrackVolumeListener.
                    final HoldRepeater.HoldRepeaterBuilder rightRepeater = new HoldRepeater.HoldRepeaterBuilder();
                    rightRepeater.incrementView = activity.firstRightUpButton;
                    rightRepeater.decrementView = activity.firstRightDownButton;
                    rightRepeater.minValue = 0L;
                    rightRepeater.maxValue = 200L;
                    rightRepeater.startValue = 200L;
                    rightRepeater.wrap = false;
                    rightRepeater.interval = 50;
                    rightRepeater.stepSize = 1L;
                    rightRepeater.listener = new FirstTrackVolumeListener(activity);
                    rightRepeater.build();
                }
                // Buttons are refreshed whenever the activity is still alive, even if the slot
                // check above failed.
                activity.refreshButtons();
                // The help prompt appears only while showHelp is true: right after the dialog
                // opens, "mixFlag" is written false with a synchronous commit and showHelp is
                // cleared.
                if (activity.showHelp) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.need_help);
                    // The No button uses the shared no-op listener, so it only closes the dialog;
                    // OK hands over to ConfirmDialogClickListener.
                    builder.setNegativeButton(R.string.no, DialogDismissListener.instance);
                    builder.setPositiveButton(R.string.ok, new ConfirmDialogClickListener(activity));
                    builder.show();
                    AppPreferences.getInstance(activity).editor.putBoolean("mixFlag", false).commit();
                    activity.showHelp = false;
                }
            }
        } else if (slot == 1) {
            // Slot 1 has no finishing check. It also hides slot one's placeholder and stops the
            // hint on addSecondView, then moves the hint to addThirdView when the third slot is
            // empty.
            activity.firstPlaceholder.setVisibility(View.GONE);
            if (activity.hintAnimation != null)
                activity.addSecondView.clearAnimation();
            if (activity.thirdSong == null) {
                final Animation animation = activity.hintAnimation;
                if (animation != null)
                    (activity.animatedView = activity.addThirdView).startAnimation(animation);
                StringHelper.showToast(activity, R.string.add_third_audio, activity, 0);
            }
            // Slot one's four volume buttons are enabled here together with slot two's, so they
            // become usable once a second song is added.
            activity.firstLeftDownButton.setEnabled(true);
            activity.firstLeftUpButton.setEnabled(true);
            activity.firstRightDownButton.setEnabled(true);
            activity.firstRightUpButton.setEnabled(true);
            activity.secondLeftDownButton.setEnabled(true);
            activity.secondLeftUpButton.setEnabled(true);
            activity.secondRightDownButton.setEnabled(true);
            activity.secondRightUpButton.setEnabled(true);
            activity.secondPlaceholder.setVisibility(View.GONE);
            activity.secondOverlay.setVisibility(View.GONE);
            // Unlike the other slots, this player is created at full volume, 1.0 on both channels.
            if (activity.secondPlayer == null) {
                StringHelper.setAudioUsage(1, 2, activity.secondPlayer = new MediaPlayer());
                activity.secondPlayer.setVolume(1.0f, 1.0f);
            }
            activity.loadSong(song, activity.secondPlayer);
            // Looping follows secondLooping and is applied after the song is loaded.
            if (activity.secondLooping) {
                if (activity.secondPlayer != null)
                    activity.secondPlayer.setLooping(true);
            } else {
                if (activity.secondPlayer != null)
                    activity.secondPlayer.setLooping(false);
            }
            // secondDuration is stored, but the seek bar maximum below is firstDuration, so this
            // slot's bar is scaled to the first track's length; the minimum span likewise uses
            // mainEnd from slot 0.
            activity.secondDuration = activity.secondPlayer.getDuration();
            activity.secondTimeline.setEnabled(true);
            activity.secondTimeline.resetTimeline();
            activity.secondSeekBar.setProgress(0);
            activity.secondSeekBar.setMax((int) activity.firstDuration);
            activity.secondTimeline.setMinProgressDiff(2000f / activity.mainEnd);
            activity.secondSong = song;
            activity.secondTitleText.setText(song.getTitle());
            // PrimaryTimelineListener receives this slot's handle changes.
            activity.secondTimeline.setDelegate(new PrimaryTimelineListener(activity));
            // Slot two's steppers share the 0 to 200 range but start at 100, the midpoint, while
            // slot one's start at 200.
            final HoldRepeater.HoldRepeaterBuilder leftRepeater = new HoldRepeater.HoldRepeaterBuilder();
            leftRepeater.incrementView = activity.secondLeftUpButton;
            leftRepeater.decrementView = activity.secondLeftDownButton;
            leftRepeater.minValue = 0L;
            leftRepeater.maxValue = 200L;
            leftRepeater.startValue = 100L;
            leftRepeater.wrap = false;
            leftRepeater.interval = 50;
            leftRepeater.stepSize = 1L;
            leftRepeater.listener = new SecondTrackVolumeListener(activity);
            leftRepeater.build();
            // Right-channel steps go to ThirdTrackVolumeListener.
            final HoldRepeater.HoldRepeaterBuilder rightRepeater = new HoldRepeater.HoldRepeaterBuilder();
            rightRepeater.incrementView = activity.secondRightUpButton;
            rightRepeater.decrementView = activity.secondRightDownButton;
            rightRepeater.minValue = 0L;
            rightRepeater.maxValue = 200L;
            rightRepeater.startValue = 100L;
            rightRepeater.wrap = false;
            rightRepeater.interval = 50;
            rightRepeater.stepSize = 1L;
            rightRepeater.listener = new ThirdTrackVolumeListener(activity);
            rightRepeater.build();
            activity.refreshButtons();
        } else if (slot == 2) {
            // Slot 2 stops the hint on addThirdView. While the fourth slot is empty, it moves the
            // hint to addFourthView and shows a toast asking for a fourth track.
            if (activity.hintAnimation != null)
                activity.addThirdView.clearAnimation();
            if (activity.fourthSong == null) {
                final Animation animation = activity.hintAnimation;
                if (animation != null)
                    (activity.animatedView = activity.addFourthView).startAnimation(animation);
                StringHelper.showToast(activity, R.string.add_fourth_audio, activity, 0);
            }
            // Only slot three's own volume buttons are enabled here.
            activity.thirdLeftDownButton.setEnabled(true);
            activity.thirdLeftUpButton.setEnabled(true);
            activity.thirdRightDownButton.setEnabled(true);
            activity.thirdRightUpButton.setEnabled(true);
            activity.thirdPlaceholder.setVisibility(View.GONE);
            // Created at 0.5 on both channels, like the first slot's player.
            if (activity.thirdPlayer == null) {
                StringHelper.setAudioUsage(1, 2, activity.thirdPlayer = new MediaPlayer());
                activity.thirdPlayer.setVolume(0.5f, 0.5f);
            }
            activity.loadSong(song, activity.thirdPlayer);
            // Looping follows thirdLooping and is applied after the song is loaded.
            if (activity.thirdLooping) {
                if (activity.thirdPlayer != null)
                    activity.thirdPlayer.setLooping(true);
            } else {
                if (activity.thirdPlayer != null)
                    activity.thirdPlayer.setLooping(false);
            }
            // As in slot 1, the seek bar is capped at firstDuration and the minimum span is 2000
            // ms of mainEnd, while thirdDuration is only stored.
            activity.thirdDuration = activity.thirdPlayer.getDuration();
            activity.thirdTimeline.setEnabled(true);
            activity.thirdTimeline.resetTimeline();
            activity.thirdSeekBar.setProgress(0);
            activity.thirdSeekBar.setMax((int) activity.firstDuration);
            activity.thirdTimeline.setMinProgressDiff(2000f / activity.mainEnd);
            activity.thirdSong = song;
            activity.thirdTimeline.setEnabled(true);
            activity.thirdTitleText.setText(activity.thirdSong.getTitle());
            activity.thirdTimeline.setDelegate(new SecondaryTimelineListener(activity));
            // The steppers start at 100 in the 0 to 200 range; left steps go to
            // FourthTrackVolumeListener and right steps to FirstTrackVolumeListener2.
            final HoldRepeater.HoldRepeaterBuilder leftRepeater = new HoldRepeater.HoldRepeaterBuilder();
            leftRepeater.incrementView = activity.thirdLeftUpButton;
            leftRepeater.decrementView = activity.thirdLeftDownButton;
            leftRepeater.minValue = 0L;
            leftRepeater.maxValue = 200L;
            leftRepeater.startValue = 100L;
            leftRepeater.wrap = false;
            leftRepeater.interval = 50;
            leftRepeater.stepSize = 1L;
            leftRepeater.listener = new FourthTrackVolumeListener(activity);
            leftRepeater.build();
            final HoldRepeater.HoldRepeaterBuilder rightRepeater = new HoldRepeater.HoldRepeaterBuilder();
            rightRepeater.incrementView = activity.thirdRightUpButton;
            rightRepeater.decrementView = activity.thirdRightDownButton;
            rightRepeater.minValue = 0L;
            rightRepeater.maxValue = 200L;
            rightRepeater.startValue = 100L;
            rightRepeater.wrap = false;
            rightRepeater.interval = 50;
            rightRepeater.stepSize = 1L;
            rightRepeater.listener = new FirstTrackVolumeListener2(activity);
            rightRepeater.build();
            activity.refreshButtons();
        } else if (slot == 3) {
            // Slot 3 is the last slot, so it only clears the hint on addFourthView and shows no
            // toast or new hint.
            if (activity.hintAnimation != null)
                activity.addFourthView.clearAnimation();
            activity.fourthLeftDownButton.setEnabled(true);
            activity.fourthLeftUpButton.setEnabled(true);
            activity.fourthRightDownButton.setEnabled(true);
            activity.fourthRightUpButton.setEnabled(true);
            if (activity.fourthPlayer == null) {
                StringHelper.setAudioUsage(1, 2, activity.fourthPlayer = new MediaPlayer());
                activity.fourthPlayer.setVolume(0.5f, 0.5f);
            }
            // Here looping is set before loadSong, while slots 1 and 2 set it afterwards.
            if (activity.fourthLooping) {
                if (activity.fourthPlayer != null)
                    activity.fourthPlayer.setLooping(true);
            } else {
                if (activity.fourthPlayer != null)
                    activity.fourthPlayer.setLooping(false);
            }
            activity.loadSong(song, activity.fourthPlayer);
            // The duration and ranges follow the same scheme as slots 1 and 2: the bar maximum
            // comes from firstDuration and the minimum span is 2000f / mainEnd.
            activity.fourthDuration = activity.fourthPlayer.getDuration();
            activity.fourthTimeline.setEnabled(true);
            activity.fourthTimeline.resetTimeline();
            activity.fourthSeekBar.setProgress(0);
            activity.fourthSeekBar.setMax((int) activity.firstDuration);
            activity.fourthTimeline.setMinProgressDiff(2000f / activity.mainEnd);
            activity.fourthSong = song;
            activity.fourthTimeline.setEnabled(true);
            activity.fourthTitleText.setText(activity.fourthSong.getTitle());
            activity.fourthTimeline.setDelegate(new TimelineSeekListener(activity));
            // The steppers start at 100; left steps go to SecondTrackLeftVolumeListener and right
            // steps to SecondTrackRightVolumeListener.
            final HoldRepeater.HoldRepeaterBuilder leftRepeater = new HoldRepeater.HoldRepeaterBuilder();
            leftRepeater.incrementView = activity.fourthLeftUpButton;
            leftRepeater.decrementView = activity.fourthLeftDownButton;
            leftRepeater.minValue = 0L;
            leftRepeater.maxValue = 200L;
            leftRepeater.startValue = 100L;
            leftRepeater.wrap = false;
            leftRepeater.interval = 50;
            leftRepeater.stepSize = 1L;
            leftRepeater.listener = new SecondTrackLeftVolumeListener(activity);
            leftRepeater.build();
            final HoldRepeater.HoldRepeaterBuilder rightRepeater = new HoldRepeater.HoldRepeaterBuilder();
            rightRepeater.incrementView = activity.fourthRightUpButton;
            rightRepeater.decrementView = activity.fourthRightDownButton;
            rightRepeater.minValue = 0L;
            rightRepeater.maxValue = 200L;
            rightRepeater.startValue = 100L;
            rightRepeater.wrap = false;
            rightRepeater.interval = 50;
            rightRepeater.stepSize = 1L;
            rightRepeater.listener = new SecondTrackRightVolumeListener(activity);
            rightRepeater.build();
            activity.refreshButtons();
        }
    }
}
