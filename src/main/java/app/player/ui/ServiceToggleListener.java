/*
 * Click handler that steps to the previous track on the bound MusicService, passing false to
 * previous.
 */
package app.player.ui;

import android.view.View;

import com.welronor.musicplayer.playback.MusicService;

import app.notification.PlaybackController;

public final class ServiceToggleListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public ServiceToggleListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity();
        MusicService service = PlaybackController.service;
        // With no bound service the click does nothing.
        if (service != null) {
            service.previous(false);
        }
    }
}
