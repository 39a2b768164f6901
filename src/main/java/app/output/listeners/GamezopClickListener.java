/*
 * Opens a fixed web address through MediaUtils.openUrl, with the output screen as the context.
 */
package app.output.listeners;

import android.view.View;

import com.welronor.bravevel.output.OutputActivity;

import app.util.MediaUtils;

public final class GamezopClickListener implements View.OnClickListener {

    public final OutputActivity activity;

    public GamezopClickListener(OutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is not used; every click opens the same address.
        String url = "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID";

        MediaUtils.openUrl(url, activity);
    }
}
