/*
 * On a long press, shows a short toast with the play-games text as a hint.
 */
package app.output.listeners;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.output.OutputActivity;
import com.ob.audip.R;

public final class PlayGamesLongClickListener implements View.OnLongClickListener {

    public final OutputActivity activity;

    public PlayGamesLongClickListener(OutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        Toast.makeText(activity, activity.getString(R.string.play_games), Toast.LENGTH_SHORT).show();
        // Returning false leaves the long click unconsumed, so the view's normal handling, such as
        // a click on release, can still follow.
        return false;
    }
}
