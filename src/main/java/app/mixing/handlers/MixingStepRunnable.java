package app.mixing.handlers;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;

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
     * Slot setup reads and writes many fields of this activity, so it runs on the thread that owns
     * its views.
     */
    public final MixingAddSongSimple activity;
    public final Song                song;

    public MixingStepRunnable(final MixingAddSongSimple activity, final Song song) {
        this.activity = activity;
        this.song = song;
    }

    @Override
    public final void run() {
        // The slot is read once; the branch taken depends on the slot chosen before the picker
        // returned.
        final int slot = activity.currentSlot;
        if (slot == 0) {
            // Slot 0 loads the activity's pending song, not the song passed to this runnable.
            final Song pending = activity.pendingSong;
            // A finishing or destroyed activity gets no player, views or dialog, so a late result
            // does nothing.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // The slot is checked again here; if it changed, only the button refresh and help
                // dialog still run.
                if (activity.currentSlot == 0) {
                    // The hint toward the second slot shows only while that slot is still empty.
                    if (activity.secondSong == null) {
                        final Animation animation = activity.hintAnimation;
                        if (animation != null)
                            activity.addSecondView.startAnimation(animation);
                        StringHelper.showToast(activity, R.string.add_second_audio, activity, 0);
                    }
                    activity.firstPlaceholder.setVisibility(View.GONE);
                    // A player is created only once and kept across later picks for this slot.
                    if (activity.firstPlayer == null) {
                        StringHelper.configurePlayer(1, 2, activity.firstPlayer = new MediaPlayer());
                        activity.firstPlayer.setVolume(0.5f, 0.5f);
                    }
                    activity.loadSong(pending, activity.firstPlayer);
                    activity.firstPlayer.setOnCompletionListener(new FirstCompletionListener(activity));
                    // Duration is read right after loading, so trimming starts out covering the
                    // whole song.
                    activity.trimEnd = activity.firstPlayer.getDuration();
                    activity.trimStart = 0L;
                    activity.firstDuration = activity.firstPlayer.getDuration();
                    activity.firstTimeline.setEnabled(true);
                    activity.firstTimeline.reset();
                    activity.firstSeekBar.setMax((int) activity.firstDuration);
                    // The timeline's handles must stay at least 2000 ms apart, given as a fraction
                    // of the trim end; for a 60000 ms song that is about 0.033.
                    activity.firstTimeline.setMinProgressDiff(2000f / activity.trimEnd);
                    activity.trimStart = 0L;
                    activity.firstSong = pending;
                    activity.firstTitleText.setText(pending.getTitle());
                    activity.firstTimeline.setDelegate(new TimelineSeekListener2(activity));
                    // Volume steps run from 0 to 200 and start at 200; the listener divides by
                    // 200, so 200 gives volume 1.0.
                    final HoldRepeater leftRepeater = new HoldRepeater();
                    leftRepeater.increaseView = activity.firstLeftUpButton;
                    leftRepeater.decreaseView = activity.firstLeftDownButton;
                    leftRepeater.minValue = 0L;
                    leftRepeater.maxValue = 200L;
                    leftRepeater.value = 200L;
                    leftRepeater.wrapAround = false;
                    leftRepeater.repeatDelay = 50;
                    leftRepeater.step = 1L;
                    leftRepeater.listener = new VolumeSeekListener(activity);
                    leftRepeater.attach();
                    final HoldRepeater rightRepeater = new HoldRepeater();
                    rightRepeater.increaseView = activity.firstRightUpButton;
                    rightRepeater.decreaseView = activity.firstRightDownButton;
                    rightRepeater.minValue = 0L;
                    rightRepeater.maxValue = 200L;
                    rightRepeater.value = 200L;
                    rightRepeater.wrapAround = false;
                    rightRepeater.repeatDelay = 50;
                    rightRepeater.step = 1L;
                    rightRepeater.listener = new FirstRightVolumeListener(activity);
                    rightRepeater.attach();
                }
                activity.refreshButtons();
                // The help dialog appears at most once: the stored flag and the field are both
                // cleared after it is shown.
                if (activity.showHelp) {
                    final d.b.c.k.a builder = new d.b.c.k.a(activity);
                    builder.b(R.string.need_help);
                    builder.c(R.string.no, NoOpDialogListener.instance);
                    builder.g(R.string.ok, new HelpDialogListener(activity));
                    builder.l();
                    AppPreferences.getInstance(activity).editor.putBoolean("mixFlag", false).commit();
                    activity.showHelp = false;
                }
            }
        } else if (slot == 1) {
            // Picking the second song means the first slot is filled, so its placeholder is hidden
            // again here.
            activity.firstPlaceholder.setVisibility(View.GONE);
            if (activity.hintAnimation != null)
                activity.addSecondView.clearAnimation();
            if (activity.thirdSong == null) {
                final Animation animation = activity.hintAnimation;
                if (animation != null)
                    activity.addThirdView.startAnimation(animation);
                StringHelper.showToast(activity, R.string.add_third_audio, activity, 0);
            }
            // The first slot's volume buttons are turned on together with the second's once two
            // songs are loaded.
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
            // A new second player starts at full volume, while the third and fourth start at half.
            if (activity.secondPlayer == null) {
                StringHelper.configurePlayer(1, 2, activity.secondPlayer = new MediaPlayer());
                activity.secondPlayer.setVolume(1.0f, 1.0f);
            }
            activity.loadSong(song, activity.secondPlayer);
            if (activity.loopSecond) {
                if (activity.secondPlayer != null)
                    activity.secondPlayer.setLooping(true);
            } else {
                if (activity.secondPlayer != null)
                    activity.secondPlayer.setLooping(false);
            }
            activity.secondDuration = activity.secondPlayer.getDuration();
            activity.secondTimeline.setEnabled(true);
            activity.secondTimeline.reset();
            activity.secondSeekBar.setProgress(0);
            // All later seek bars use the first song's length as their max, so the first track
            // sets the timeline for the mix.
            activity.secondSeekBar.setMax((int) activity.firstDuration);
            // The 2000 ms minimum gap uses the first track's trim end, not this track's length.
            activity.secondTimeline.setMinProgressDiff(2000f / activity.trimEnd);
            activity.secondSong = song;
            activity.secondTitleText.setText(song.getTitle());
            activity.secondTimeline.setDelegate(new SecondTimelineListener(activity));
            final HoldRepeater leftRepeater = new HoldRepeater();
            leftRepeater.increaseView = activity.secondLeftUpButton;
            leftRepeater.decreaseView = activity.secondLeftDownButton;
            leftRepeater.minValue = 0L;
            leftRepeater.maxValue = 200L;
            // Later tracks start at step 100 of 200, which is volume 0.5.
            leftRepeater.value = 100L;
            leftRepeater.wrapAround = false;
            leftRepeater.repeatDelay = 50;
            leftRepeater.step = 1L;
            leftRepeater.listener = new SecondLeftVolumeListener(activity);
            leftRepeater.attach();
            final HoldRepeater rightRepeater = new HoldRepeater();
            rightRepeater.increaseView = activity.secondRightUpButton;
            rightRepeater.decreaseView = activity.secondRightDownButton;
            rightRepeater.minValue = 0L;
            rightRepeater.maxValue = 200L;
            rightRepeater.value = 100L;
            rightRepeater.wrapAround = false;
            rightRepeater.repeatDelay = 50;
            rightRepeater.step = 1L;
            rightRepeater.listener = new SecondRightVolumeListener(activity);
            rightRepeater.attach();
            activity.refreshButtons();
        } else if (slot == 2) {
            if (activity.hintAnimation != null)
                activity.addThirdView.clearAnimation();
            if (activity.fourthSong == null) {
                final Animation animation = activity.hintAnimation;
                if (animation != null)
                    activity.addFourthView.startAnimation(animation);
                StringHelper.showToast(activity, R.string.add_fourth_audio, activity, 0);
            }
            activity.thirdLeftDownButton.setEnabled(true);
            activity.thirdLeftUpButton.setEnabled(true);
            activity.thirdRightDownButton.setEnabled(true);
            activity.thirdRightUpButton.setEnabled(true);
            activity.thirdPlaceholder.setVisibility(View.GONE);
            if (activity.thirdPlayer == null) {
                StringHelper.configurePlayer(1, 2, activity.thirdPlayer = new MediaPlayer());
                activity.thirdPlayer.setVolume(0.5f, 0.5f);
            }
            activity.loadSong(song, activity.thirdPlayer);
            if (activity.loopThird) {
                if (activity.thirdPlayer != null)
                    activity.thirdPlayer.setLooping(true);
            } else {
                if (activity.thirdPlayer != null)
                    activity.thirdPlayer.setLooping(false);
            }
            activity.thirdDuration = activity.thirdPlayer.getDuration();
            activity.thirdTimeline.setEnabled(true);
            activity.thirdTimeline.reset();
            activity.thirdSeekBar.setProgress(0);
            activity.thirdSeekBar.setMax((int) activity.firstDuration);
            activity.thirdTimeline.setMinProgressDiff(2000f / activity.trimEnd);
            activity.thirdSong = song;
            activity.thirdTimeline.setEnabled(true);
            activity.thirdTitleText.setText(activity.thirdSong.getTitle());
            activity.thirdTimeline.setDelegate(new ThirdTimelineListener(activity));
            final HoldRepeater leftRepeater = new HoldRepeater();
            leftRepeater.increaseView = activity.thirdLeftUpButton;
            leftRepeater.decreaseView = activity.thirdLeftDownButton;
            leftRepeater.minValue = 0L;
            leftRepeater.maxValue = 200L;
            leftRepeater.value = 100L;
            leftRepeater.wrapAround = false;
            leftRepeater.repeatDelay = 50;
            leftRepeater.step = 1L;
            leftRepeater.listener = new ThirdLeftVolumeListener(activity);
            leftRepeater.attach();
            final HoldRepeater rightRepeater = new HoldRepeater();
            rightRepeater.increaseView = activity.thirdRightUpButton;
            rightRepeater.decreaseView = activity.thirdRightDownButton;
            rightRepeater.minValue = 0L;
            rightRepeater.maxValue = 200L;
            rightRepeater.value = 100L;
            rightRepeater.wrapAround = false;
            rightRepeater.repeatDelay = 50;
            rightRepeater.step = 1L;
            rightRepeater.listener = new ThirdRightVolumeListener(activity);
            rightRepeater.attach();
            activity.refreshButtons();
        } else if (slot == 3) {
            if (activity.hintAnimation != null)
                activity.addFourthView.clearAnimation();
            activity.fourthLeftDownButton.setEnabled(true);
            activity.fourthLeftUpButton.setEnabled(true);
            activity.fourthRightDownButton.setEnabled(true);
            activity.fourthRightUpButton.setEnabled(true);
            if (activity.fourthPlayer == null) {
                StringHelper.configurePlayer(1, 2, activity.fourthPlayer = new MediaPlayer());
                activity.fourthPlayer.setVolume(0.5f, 0.5f);
            }
            // Here looping is set before the song loads, unlike the second and third slots.
            if (activity.loopFourth) {
                if (activity.fourthPlayer != null)
                    activity.fourthPlayer.setLooping(true);
            } else {
                if (activity.fourthPlayer != null)
                    activity.fourthPlayer.setLooping(false);
            }
            activity.loadSong(song, activity.fourthPlayer);
            activity.fourthDuration = activity.fourthPlayer.getDuration();
            activity.fourthTimeline.setEnabled(true);
            activity.fourthTimeline.reset();
            activity.fourthSeekBar.setProgress(0);
            activity.fourthSeekBar.setMax((int) activity.firstDuration);
            activity.fourthTimeline.setMinProgressDiff(2000f / activity.trimEnd);
            activity.fourthSong = song;
            activity.fourthTimeline.setEnabled(true);
            activity.fourthTitleText.setText(activity.fourthSong.getTitle());
            activity.fourthTimeline.setDelegate(new FourthTimelineListener(activity));
            final HoldRepeater leftRepeater = new HoldRepeater();
            leftRepeater.increaseView = activity.fourthLeftUpButton;
            leftRepeater.decreaseView = activity.fourthLeftDownButton;
            leftRepeater.minValue = 0L;
            leftRepeater.maxValue = 200L;
            leftRepeater.value = 100L;
            leftRepeater.wrapAround = false;
            leftRepeater.repeatDelay = 50;
            leftRepeater.step = 1L;
            leftRepeater.listener = new FourthLeftVolumeListener(activity);
            leftRepeater.attach();
            final HoldRepeater rightRepeater = new HoldRepeater();
            rightRepeater.increaseView = activity.fourthRightUpButton;
            rightRepeater.decreaseView = activity.fourthRightDownButton;
            rightRepeater.minValue = 0L;
            rightRepeater.maxValue = 200L;
            rightRepeater.value = 100L;
            rightRepeater.wrapAround = false;
            rightRepeater.repeatDelay = 50;
            rightRepeater.step = 1L;
            rightRepeater.listener = new FourthRightVolumeListener(activity);
            rightRepeater.attach();
            activity.refreshButtons();
        }
    }
}
