/*
 * Opens the stored link through a VIEW intent when the user confirms; the activity and link are
 * fixed at construction.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ob.audip.R;

import app.audio.effect.listener.ActionCallback;

/**
 * Confirm of the games dialog: opens the link in a browser.
 */
public final class OpenUrlListener implements ActionCallback {
    public final Activity activity;
    public final String url;

    public OpenUrlListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onConfirm() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(activity, R.string.no_browser_msg, Toast.LENGTH_LONG).show();
        }
    }
}
