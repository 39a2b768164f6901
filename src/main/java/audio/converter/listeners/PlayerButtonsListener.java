package audio.converter.listeners;

import com.welronor.bravevel.converter.AudioConverter;
import com.welronor.bravevel.miniplayer.PlayLayoutMini;

/**
 * The mini player's play/pause button: opens the mini player on the song to be converted.
 */
public final class PlayerButtonsListener extends PlayLayoutMini.OnButtonsClickListener {

    public final AudioConverter converter;

    public PlayerButtonsListener(AudioConverter audioConverter) {
        this.converter = audioConverter;
    }

    @Override
    public final void onPlayPauseClicked() {
        converter.showPreview(converter.song.getPath(), converter.song.getTitle());
    }
}
