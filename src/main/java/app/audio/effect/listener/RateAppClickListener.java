/*
 * Dialog button handler that opens the app's store page, first through the market: scheme and then
 * through a web address. Afterwards it turns rating off in AppPreferences.
 */
package app.audio.effect.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.util.AppPreferences;

import com.ob.audip.R;

public final class RateAppClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public RateAppClickListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.context;
        Uri parse = Uri.parse("market://details?id=com.example.soundstudio");
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // no history, new document, multiple task
        intent.addFlags(1208483840);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            try {
                // This fallback Intent carries none of the flags added to the first one.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.example.soundstudio")));
            } catch (Throwable unused2) {
                Toast.makeText(context, R.string.problem, Toast.LENGTH_LONG).show();
            }
        }
        // This runs whether or not either launch succeeded, so rating is disabled even after a
        // failed attempt.
        AppPreferences.getInstance(context).setRatingEnabled(false);
    }
}
