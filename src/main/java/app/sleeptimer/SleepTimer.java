/*
 * Holds the app's sleep timer for MusicService: a countdown that pauses playback when it ends. It
 * also keeps the last remaining time, so listeners such as the dialog can read it when they attach
 * and be told on each tick.
 */
package app.sleeptimer;

import com.welronor.musicplayer.playback.MusicService;

import java.util.ArrayList;

public class SleepTimer {

    public interface TickListener {
        void onTick(long millisRemaining);
    }

    public MusicService service;
    public ArrayList<TickListener> listeners = new ArrayList<>();
    public long remainingMillis = 0;

    public SleepTimer(MusicService service) {
        this.service = service;
    }

    /**
     * Built with a 1000 ms tick and no duration; the caller sets millisInFuture before calling
     * start().
     */
    public CountDownTimer timer = new CountDownTimer(1000) {
        @Override
        public void onFinish() {
            // Reporting 0 on finish is the signal that listeners use to treat the timer as idle.
            service.pause();
            remainingMillis = 0;
            notifyListeners();
        }

        @Override
        public void onTick(long milisUntilFinished) {
            remainingMillis = milisUntilFinished;
            notifyListeners();
        }
    };

    public final void notifyListeners() {
        for (TickListener listener : listeners) {
            listener.onTick(remainingMillis);
        }
    }
}
