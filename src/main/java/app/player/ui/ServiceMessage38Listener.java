/*
 * Click handler that posts message 38 to the bound MusicService's handler, so the service acts on
 * it on that handler's thread, not inside the click.
 */
package app.player.ui;

import android.os.Handler;
import android.view.View;

import com.welronor.musicplayer.playback.MusicService;

import app.notification.PlaybackController;

import java.util.Objects;

public final class ServiceMessage38Listener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public ServiceMessage38Listener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(fragment);
        MusicService service = PlaybackController.service;
        // The service and its handler may each be null; the click is dropped in either case.
        if (service != null) {
            Handler handler = service.handler;
            if (handler != null) {
                // obtainMessage sets this handler as target, so sendToTarget queues it there.
                handler.obtainMessage(38).sendToTarget();
            }
        }
    }
}
