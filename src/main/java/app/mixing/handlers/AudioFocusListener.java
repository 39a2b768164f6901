package app.mixing.handlers;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import java.util.Objects;

// Pauses on focus loss, calls applyVolumes on gain and ducks all players
// when the loss allows ducking.
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MixingAddSongSimple activity;

    public AudioFocusListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        MixingAddSongSimple host = activity;
        // Fails fast with NullPointerException when no activity was given.
        Objects.requireNonNull(host);

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Gain calls applyVolumes but does not restore the ducked volume here.
                host.applyVolumes();
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                host.pausePlayback();
                break;

            // A transient loss pauses just like a permanent one.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                host.pausePlayback();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Reduce volume of all 4 players to 0.1 (10%)
                MediaPlayer mp = host.firstPlayer;
                // Each player may be absent; null players are skipped.
                if (mp != null) mp.setVolume(0.1F, 0.1F);

                mp = host.thirdPlayer;
                if (mp != null) mp.setVolume(0.1F, 0.1F);

                mp = host.fourthPlayer;
                if (mp != null) mp.setVolume(0.1F, 0.1F);

                mp = host.secondPlayer;
                if (mp != null) mp.setVolume(0.1F, 0.1F);
                break;
        }
    }
}
