/*
 * Long-press hint for the games control: shows a short toast with the play games label and returns
 * false, so the long press is reported as not handled.
 */
package app.norverio;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.song_picker_new.SongSelector;
import com.ob.audip.R;

public final class PlayGamesHintListener implements View.OnLongClickListener {
    public final SongSelector selector;

    @Override
    public final boolean onLongClick(View it) {
        Activity activity = this.selector;
        Toast.makeText(activity, activity.getString(R.string.play_games), 0).show();
        return false;
    }

    public PlayGamesHintListener(SongSelector selector) {
        this.selector = selector;
    }
}
