/*
 * Handles a tap on a charset row by sending that row's charset to the dialog's callback, which
 * must be a CharsetListener, and then closing the dialog.
 */
package app.tag.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.ffmpeg.callback.CharsetListener;
import app.preset.model.PresetEntry;

public final class PresetItemClickListener implements AdapterView.OnItemClickListener {
    public final PresetDialogFragment dialog;
    public final BaseAdapter adapter;

    public PresetItemClickListener(final PresetDialogFragment dialog, final BaseAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // Any failure, including a callback that is not a CharsetListener, is swallowed, and the
        // dialog is still dismissed.
        if (dialog.callback != null) {
            try {
                ((CharsetListener) dialog.callback).onCharset(((PresetEntry) adapter.getItem(position)).charset);
            } catch (Throwable ignored) {
            }
        }

        // dismissAllowingStateLoss also works after the activity state is saved; plain dismiss is
        // tried only if it throws.
        try {
            dialog.dismissAllowingStateLoss();
        } catch (Throwable ignored) {
            try {
                dialog.dismiss();
            } catch (Throwable ignored1) {
            }
        }
    }
}
