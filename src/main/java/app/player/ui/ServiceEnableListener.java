/*
 * Click handler that skips to the next track on the bound MusicService, passing true to next.
 */
package app.player.ui;

import android.content.Context;
import android.view.View;

import com.welronor.musicplayer.playback.MusicService;

import app.notification.PlaybackController;

import java.util.Objects;
import java.util.WeakHashMap;

public final class ServiceEnableListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public ServiceEnableListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(fragment);
        WeakHashMap<Context, PlaybackController.ServiceConnectionWrapper> cache = PlaybackController.contextMap;
        // Any Throwable from the service call is caught and dropped, so a failed skip does not
        // propagate out of the click.
        try {
            MusicService service = PlaybackController.service;
            // With no bound service the click does nothing.
            if (service != null) {
                service.next(true);
            }
        } catch (Throwable e) {
        }
    }
}
