/*
 * Provides a countdown driven by an Android Handler that reads SystemClock.elapsedRealtime.
 * start() records an end time and sends the first message. Each message calls onTick with the time
 * left and schedules the next one, until the end time passes and onFinish runs. cancel() sets a
 * flag and removes pending messages, so a running countdown stops.
 */
package app.sleeptimer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {
    public final long tickInterval;
    public long endTime;
    /**
     * Must be set before start(); the one-argument constructor leaves it at 0, so start() would
     * call onFinish at once.
     */
    public long millisInFuture;
    public boolean cancelled = false;

    public CountDownTimer(long tickInterval) {
        this.tickInterval = tickInterval;
    }

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        tickInterval = countDownInterval;
    }

    public final void cancel() {
        synchronized (this) {
            cancelled = true;
            handler.removeMessages(1);
        }
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public final CountDownTimer start() {
        synchronized (this) {
            cancelled = false;
            // A zero or negative duration finishes at once, without posting any message.
            if (millisInFuture > 0) {
                endTime = SystemClock.elapsedRealtime() + millisInFuture;
                handler.sendMessage(handler.obtainMessage(1));
                return this;
            }
            onFinish();
            return this;
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (this) {
                if (cancelled) {
                    return;
                }
                // elapsedRealtime keeps counting during deep sleep and is not affected by changes
                // to the wall clock.
                final long millisLeft = endTime - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    long delay;
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    // For the final partial tick, it waits exactly the time left: with a 1000 ms
                    // interval, 400 ms left and a 10 ms onTick, the delay is 390, and the next
                    // message finds no time left and finishes.
                    if (millisLeft < tickInterval) {
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) delay = 0;
                    } else {
                        delay = tickInterval - lastTickDuration;
                        while (delay < 0) delay += tickInterval;
                    }

                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}
