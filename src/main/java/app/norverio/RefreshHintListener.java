/*
 * Long-press hint for the refresh control: shows a short toast of the refresh audio gallery text,
 * passing the string resource id directly, and returns false so the press is reported as not
 * handled.
 */
package app.norverio;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.song_picker_new.SongSelector;
import com.ob.audip.R;

import java.util.Objects;

public final class RefreshHintListener implements View.OnLongClickListener {
    public final SongSelector selector;

    @Override
    public final boolean onLongClick(View view) {
        SongSelector selector = this.selector;
        Objects.requireNonNull(selector);
        Toast.makeText(selector, R.string.refresh_audio_gallery, 0).show();
        return false;
    }

    public RefreshHintListener(SongSelector selector) {
        this.selector = selector;
    }
}
