/*
 * Click handler that toggles play and pause through PlaybackController. It checks the fragment is
 * non-null but otherwise ignores it, as ServiceStartListener does.
 */
package app.player.ui;

import android.view.View;

import app.notification.PlaybackController;

import java.util.Objects;

public final class ServiceLaunchListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public ServiceLaunchListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(fragment);
        PlaybackController.togglePlayPause();
    }
}
