/*
 * Non-cancelable fragment dialog showing a download progress bar and a heading. Callers push
 * updates through setProgress: the bar moves at once, while the heading text is handed to
 * DownloadHandler and written when its message runs. The started flag, set in onStart and cleared
 * in onStop, gates updates, and onDismiss drops the bar and handler so later calls do nothing.
 */
package app.audio.effect.listener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ob.audip.R;

import java.lang.ref.WeakReference;

public class DownloadProgressDialog extends DialogFragment {
    /**
     * Message code the handler queues; at most one such message is pending at a time.
     */
    public static final int defaultValue = 0;
    public ProgressBar progressBar;
    /**
     * Read only in onCreateDialog, so it must be set before the dialog is built for the option
     * button to be hidden.
     */
    public boolean showOption = true;
    public  DownloadProgressDialog.DownloadHandler handler;
    public boolean started;

    public TextView headingText;
    public String message ="";

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        handler = new DownloadProgressDialog.DownloadHandler(this);

        LayoutInflater i = getActivity().getLayoutInflater();
        final View view = i.inflate(R.layout.progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // The duration text is hidden, then the field is pointed at heading_Text, which is the
        // view handleMessage later writes.
        headingText = (TextView) view.findViewById(R.id.estimatedDuration);
        headingText.setVisibility(View.INVISIBLE);



         headingText = (TextView) view.findViewById(R.id.heading_Text);
        headingText.setText(getString(R.string.download));


        builder.setCancelable(false);
        FrameLayout optionButton = view.findViewById(R.id.option_button);
        if(!showOption){
            optionButton.setVisibility(View.GONE);
        }
        optionButton.setOnClickListener(NoOpViewClickListener.INSTANCE);
        builder.setView(view);
        return builder.create();
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        progressBar = null;
        handler = null;

    }

    public void onStart() {
        super.onStart();
        started=true;
    }

    public void onStop() {
        super.onStop();
        started=false;
    }


    /**
     * Calls made while stopped or after dismiss are dropped. The string is stored only when no
     * message is pending, so one passed while a message waits is ignored; two calls in a row show
     * the first string.
     */
    public void setProgress(int percent, String string) {
        if (started && progressBar != null){
            progressBar.setProgress(percent);
            if (handler != null){
                if (!handler.hasMessages(defaultValue)){
                    message = string;
                    handler.sendEmptyMessage(defaultValue);
                }
            }
        }
    }

    public static class DownloadHandler extends Handler {
        public final WeakReference<DownloadProgressDialog> outer;

        public DownloadHandler(DownloadProgressDialog fragment) {
            this.outer = new WeakReference<>(fragment);
        }

        public void handleMessage(Message msg) {
            DownloadProgressDialog fragment = this.outer.get();
            String string = fragment.message;
            if (string == null) {
                return;
            }
            // An empty string falls back to the download label, and that replacement is kept in
            // message.
            if (string.equals("")){
                fragment.message = fragment.getString(R.string.download);
            }
            fragment.headingText.setText(fragment.message);
        }
    }



}
