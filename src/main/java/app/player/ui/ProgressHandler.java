/*
 * Runs a self-rescheduling progress loop: each MSG_PROGRESS_UPDATE reads the service position and
 * PlaybackController.getPosition, reports both in whole seconds to a weakly held listener, and
 * queues the next update.
 */
package app.player.ui;

import android.os.Handler;
import android.os.Message;

import com.welronor.musicplayer.playback.MusicService;

import app.notification.PlaybackController;

import java.lang.ref.WeakReference;

public class ProgressHandler extends Handler {
    static final int MSG_PROGRESS_UPDATE = 1;
    /**
     * Held weakly so a queued message does not keep the listener alive. Once the listener is
     * cleared, ticks still reschedule but report nothing.
     */
    public WeakReference<ProgressListener> listenerRef;

    public ProgressHandler(ProgressListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_PROGRESS_UPDATE) {
            long progress = 0;
            MusicService service = PlaybackController.service;
            if (service != null) {
                progress = service.getCurrentPosition();
                if (progress < 0) {
                    progress = 0;
                }
            }
            long duration = PlaybackController.getPosition();

            ProgressListener listener = listenerRef.get();
            if (listener != null) {
                // Casting happens before dividing, so 2350 becomes 2.
                listener.onProgress((int) progress / 1000, (int) duration / 1000);
            }

            long remaining = 1000 - (progress % 1000);
            // While playing, the next tick waits until the next whole second: 2350 gives 650 ms,
            // while 1995 gives 5, which is raised to 20. When not playing, ticks come every 500
            // ms.
            long next = PlaybackController.isPlaying() ? Math.max(20, remaining) : 500;
            Message newMsg = obtainMessage(MSG_PROGRESS_UPDATE);

            // At most one update stays queued.
            removeMessages(MSG_PROGRESS_UPDATE);
            sendMessageDelayed(newMsg, next);
        }
    }

    public interface ProgressListener {
        void onProgress(int progress, int max);
    }
}
