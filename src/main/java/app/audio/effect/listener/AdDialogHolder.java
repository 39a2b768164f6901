/*
 * Holds an ad view, its dialog and a message text view. Both methods write to the message view and
 * do nothing while it is null.
 */
package app.audio.effect.listener;

import android.app.Dialog;
import android.widget.TextView;

import com.mopub.mobileads.MoPubView;

public class AdDialogHolder {
    public MoPubView adView;
    public Dialog dialog;
    public TextView messageView;

    /**
     * Sets the text directly without posting, so call it on the UI thread.
     */
    public void setMessage(String message) {
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(message);
        }
    }

    // Shows a load's progress in percent in place of the message; callable from any thread.
    public void updateProgress(final int percent) {
        final TextView textView = this.messageView;
        if (textView != null) {
            textView.post(new Runnable() {
                @Override
                public void run() {
                    textView.setText(percent + "%");
                }
            });
        }
    }
}
