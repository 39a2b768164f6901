/*
 * Listener for the full-length timeline. Handle fractions of duration set timelineStart and
 * timelineEnd, and on drag end that pair becomes both the trim bounds and the zoom range. It then
 * resets the zoomed timeline and builds a SoundFileStub holding only the frame gains between the
 * two ends. It shows that stub in the trim waveform and mirrors the selection on the full
 * timeline.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.bravevel.welvano.view.VideoTimelineView;

import java.io.File;

public class TrimTimelineListener implements VideoTimelineView.TimelineListener {

    public final TrimActivityDoubleWave activity;

    public TrimTimelineListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftProgressChanged(float f) {
        // With duration 120000, f 0.25 gives 30000.
        activity.timelineStart = (long) (activity.duration * f);
    }

    @Override
    public void onDragStart() {
        activity.onTimelineDragStart();
    }

    @Override
    public void onDragEnd() {
        activity.trimStart = activity.timelineStart;
        activity.trimEnd = activity.timelineEnd;
        activity.rangeStart = activity.trimStart;
        activity.rangeEnd = activity.trimEnd;
        activity.refreshViews();
        activity.trimTimeline.resetTimeline();
        // The minimum gap is 100 units as a fraction of the new range, so a range of 10000 gives
        // 0.01.
        activity.trimTimeline.setMinProgressDiff(100.0F / (activity.rangeEnd - activity.rangeStart));
        double finalLeftProgress = activity.timelineStart;
        double finalRightProgress = activity.timelineEnd;
        // The bounds are milliseconds, so dividing by 1000 gives the seconds passed to
        // secondsToFrames.
        double startSeconds = finalLeftProgress / 1000;
        double endSeconds = finalRightProgress / 1000;
        Runtime.getRuntime().gc();
        int startFrame = activity.fullWaveform.secondsToFrames(startSeconds);
        int endFrame = activity.fullWaveform.secondsToFrames(endSeconds);
        int frameCount = endFrame - startFrame;

        // Stays null when soundFile is null or any step below throws, such as when endFrame runs
        // past the gains array. The trim waveform then keeps what it already showed.
        SoundFileStub loadSoundFile = null;
        boolean loadingKeepGoing = true;

        if (activity.soundFile != null) {
            try {
                SoundFileStub soundStub2 = new SoundFileStub();

                soundStub2.numFrames = frameCount;

                activity.soundFile.getFileSize();
                soundStub2.bitRate = activity.soundFile.getBitrate();

                soundStub2.samplesPerFrame = activity.soundFile.getSamplesPerFrame();
                int[] gains = activity.soundFile.getFrameGains();

                soundStub2.sampleRate = activity.soundFile.getSampleRate();
                soundStub2.channels = activity.soundFile.getChannels();
                File file = activity.soundFile.inputFile;
                soundStub2.fileName = file != null ? file.getName() : "";
                soundStub2.totalSamples = frameCount;
                long numSamples = (long) endFrame - startFrame;
                // The length is capped at 2000000000 so that the long count fits in an int.
                soundStub2.frameGains = new int[(int) (numSamples > 2000000000L ? 2000000000L : numSamples)];
                for (int i = startFrame, k = 0; i < endFrame; i++) {
                    soundStub2.frameGains[k] = gains[i];
                    k++;
                }
                loadSoundFile = soundStub2;
            } catch (OutOfMemoryError e) {
                loadingKeepGoing = false;
            } catch (Throwable e) {
                loadingKeepGoing = false;
            }
        }

        if (!loadingKeepGoing) {
            loadSoundFile = null;
        }

        // Duration and scale use the committed bounds, so they must come after the assignments at
        // the top.
        activity.trimDuration = activity.trimEnd - activity.trimStart;
        activity.trimScale.setScale(activity.trimDuration, activity.trimStart, activity.trimEnd, true);
        activity.refreshViews();

        if (loadSoundFile != null) {
            activity.trimWaveform.setSoundFile(loadSoundFile);
            float density = activity.displayMetrics.density;
            activity.trimWaveform.invalidate();
        }

        // The selection is given as fractions of duration, so 30000..60000 of 120000 gives
        // 0.25..0.5.
        float left = (float) activity.trimStart / activity.duration;
        float right = (float) activity.trimEnd / activity.duration;
        activity.fullTimeline.setSelection(left, right);

        Runtime.getRuntime().gc();

        TrimActivityDoubleWave.updateSelection(activity);
    }

    @Override
    public void onRightProgressChanged(float f) {
        activity.timelineEnd = (long) (activity.duration * f);
    }
}
