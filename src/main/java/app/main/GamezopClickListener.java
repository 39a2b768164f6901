/*
 * Click handler that opens a fixed web address carrying a partner id query parameter, through
 * MediaUtils.openUrl with the activity as context.
 */
package app.main;

import android.view.View;

import com.welronor.bravevel.MainActivity;

import app.util.MediaUtils;

import java.util.Objects;

public final class GamezopClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public GamezopClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final MainActivity owner = this.activity;
        Objects.requireNonNull(owner);
        MediaUtils.openUrl("https://www.gamezop.com/?id=GAMEZOP_PARTNER_ID", owner);
    }
}
