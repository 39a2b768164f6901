/*
 * Builds one of three help dialogs, chosen by the mode field, which must be set before the dialog
 * is created. Mode 0 shows three hint images with cancel and select buttons, mode 2 shows a lyrics
 * help layout, and mode 4 shows a plain album artist message. Only the select button reaches
 * outside the fragment, through the callback. The callback starts as a shared no-op, so the select
 * button can call it without a null check.
 */
package app.tag.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ob.audip.R;

import app.ffmpeg.callback.FinishListener;

/**
 * Help dialog
 */
public class HelpDialogFragment extends androidx.fragment.app.DialogFragment {
    // 0: hint images, 2: lyrics help, 4: album artist help
    public int mode;
    /**
     * Called by the select button in mode 0; assign it after construction to receive that click.
     */
    public FinishListener callback;
    /**
     * Shared by all instances; the constructor copies it into each new fragment's callback.
     */
    public static FinishListener defaultCallback = new NoOpCallback();

    public HelpDialogFragment() {
        this.callback = defaultCallback;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Needs an attached activity, because getActivity returns null before attach and after
        // detach.
        final LayoutInflater layoutInflater = this.getActivity().getLayoutInflater();
        final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.getActivity());
        if (mode == 0) {
            final View inflate = layoutInflater.inflate(R.layout.dialog_sdcard_hint, null);
            final String string = this.getString(R.string.tag_hint);
            alertDialogBuilder.setTitle(string);
            alertDialogBuilder.setView(inflate);
            final ImageView imageView1 = (ImageView) inflate.findViewById(R.id.hint1);
            // Glide loads each drawable into its ImageView asynchronously, tied to the activity's
            // lifecycle.
            com.bumptech.glide.Glide.with(this.getActivity()).load(R.drawable.hint_1).into(imageView1);
            final ImageView imageView2 = (ImageView) inflate.findViewById(R.id.hint2);
            com.bumptech.glide.Glide.with(this.getActivity()).load(R.drawable.hint_2).into(imageView2);
            final ImageView imageView3 = (ImageView) inflate.findViewById(R.id.hint3);
            com.bumptech.glide.Glide.with(this.getActivity()).load(R.drawable.hint_3).into(imageView3);
            // Cancel dismisses the dialog itself, while select only reports to the callback and
            // relies on the AlertDialog closing after a button click.
            alertDialogBuilder.setNegativeButton(R.string.cancel, new HintDismissListener());
            alertDialogBuilder.setPositiveButton(R.string.tag_hint_selet, new SelectHintListener());
            return alertDialogBuilder.create();
        }
        if (mode == 2) {
            final View inflate2 = layoutInflater.inflate(R.layout.dialog_tag_lyrics_help, null);
            final String string2 = this.getString(R.string.help);
            alertDialogBuilder.setTitle(string2);
            alertDialogBuilder.setView(inflate2);
            alertDialogBuilder.setPositiveButton(R.string.close, new HintCloseListener());
            return alertDialogBuilder.create();
        }
        if (mode == 4) {
            final String string3 = this.getString(R.string.help);
            alertDialogBuilder.setTitle(string3);
            alertDialogBuilder.setMessage(R.string.tag_album_artist_help);
            alertDialogBuilder.setPositiveButton(R.string.close, new HelpCloseListener());
            return alertDialogBuilder.create();
        }
        // Any mode other than 0, 2 or 4 returns null instead of a dialog.
        return null;
    }

    /**
     * The close buttons for modes 4 and 2 do nothing themselves; the dialog closes through the
     * AlertDialog's own button handling.
     */
    public class HelpCloseListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {

        }
    }

    public class HintCloseListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {

        }
    }

    public class SelectHintListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // Exceptions from the callback are swallowed, so a failing listener does not propagate
            // out of the click.
            try {
                HelpDialogFragment.this.callback.onFinish();
            } catch (Throwable ignored) {
            }
        }
    }

    public class HintDismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    }

    /**
     * Default callback that ignores the finish signal.
     */
    public static class NoOpCallback implements FinishListener {
        @Override
        public void onFinish() {

        }
    }
}
