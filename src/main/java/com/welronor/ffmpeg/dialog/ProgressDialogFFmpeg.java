/*
 * Shows a progress dialog for an ffmpeg run whose bar and heading callers fill through
 * setProgress. The views are bound in onCreateDialog and set to null in onDestroyView. While they
 * are null, setProgress does nothing and getProgress returns ZERO. showCancel only takes effect if
 * called before onCreateDialog, while the close listener is read at click time.
 */
package com.welronor.ffmpeg.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ob.audip.R;

import e.g.b.dialog.IgnoreKeyListener;

/**
 * Progress of an ffmpeg run: percentage, a line of text (time left or "calculating") and, when
 * allowed, a cancel button that hands the activity to the OnCloseListener.
 */
public class ProgressDialogFFmpeg extends DialogFragment {
    public static final int ZERO = 0;

    public ProgressBar progressBar;
    public TextView headingText;
    private OnCloseListener onCloseListener;
    private boolean cancelShown = true;

    public interface OnCloseListener {
        void onCloseListener(Activity activity);
    }

    public void setInterface(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void showCancel(boolean show) {
        this.cancelShown = show;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.progress, null);
        progressBar = view.findViewById(R.id.progressBar);
        view.findViewById(R.id.estimatedDuration).setVisibility(View.GONE);
        headingText = view.findViewById(R.id.heading_Text);
        headingText.setText(R.string.calculating);

        FrameLayout cancelButton = view.findViewById(R.id.option_button);
        // cancelShown is read only here, so later showCancel calls don't change a dialog already
        // built.
        cancelButton.setVisibility(cancelShown ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        builder.setView(view);
        // The builder blocks cancelling by back or by a touch outside, so the run is ended only
        // through the cancel button.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setOnKeyListener(IgnoreKeyListener.INSTANCE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the views so later setProgress or getProgress calls don't touch views that
        // are gone.
        progressBar = null;
        headingText = null;
    }

    public void setProgress(int percent, String text) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
        if (headingText != null) {
            headingText.setText(text);
        }
    }

    public int getProgress() {
        return progressBar == null ? ZERO : progressBar.getProgress();
    }

    public static final class CancelClickListener implements View.OnClickListener {
        public final ProgressDialogFFmpeg dialog;

        public CancelClickListener(ProgressDialogFFmpeg dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // Does nothing once the fragment has no activity or no listener was set.
            if (dialog.onCloseListener != null && dialog.getActivity() != null) {
                dialog.onCloseListener.onCloseListener(dialog.getActivity());
            }
        }
    }
}
