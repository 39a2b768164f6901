package app.player.ui;

import android.media.AudioManager;
import android.view.View;

public final class VolumeUpListener implements View.OnClickListener {
    public final PlayerFragment fragment;

    public VolumeUpListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Throws if the fragment is detached, since getActivity then returns null.
        AudioManager am = (AudioManager) fragment.getActivity().getSystemService("audio");
        if (am != null) {
            // Shows the system volume panel for the music stream without changing the level.
            am.adjustStreamVolume(3, 0, 1);
        }
    }
}
