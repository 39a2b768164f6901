/*
 * Repeating tick: posts a TimerCounter to the UI thread while the activity is alive, then
 * reschedules whatever timerTask holds one second later.
 */
package app.recorder2;

public final class TimerTick implements Runnable {

    public final RecorderDialog recorder;

    public TimerTick(RecorderDialog recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (recorder.getActivity() != null && !recorder.getActivity().isDestroyed()) {
            recorder.getActivity().runOnUiThread(new TimerCounter(recorder));
        }
        // Reposts recorder.timerTask rather than this, so the loop follows the task that
        // releaseAudio cancels.
        recorder.handler.postDelayed(recorder.timerTask, 1000);
    }
}
