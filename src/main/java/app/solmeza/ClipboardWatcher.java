/*
 * Checks the clipboard after a lyric search and shows newly copied text in the LyricsFragment's
 * lyric view. The fragment's clipboardCheckPending flag gates the check and is cleared before
 * reading, so each search leads to at most one clipboard read. lastClipText holds the previous
 * clip, so text that has not changed is not set again.
 */
package app.solmeza;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import timber.log.Timber;

public final class ClipboardWatcher implements Runnable {
    public final LyricsFragment fragment;

    public ClipboardWatcher(final LyricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        LyricsFragment fragment = this.fragment;
        if (fragment.clipboardCheckPending) {
            fragment.clipboardCheckPending = false;
            try {
                final ClipboardManager clipboard = (ClipboardManager) fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                final ClipData primaryClip = clipboard.getPrimaryClip();
                final String lastClipText = fragment.lastClipText;
                if (primaryClip != null) {
                    // Only the first clip item is read; if its text is null, toString throws and
                    // the catch below logs it, leaving lastClipText unchanged.
                    fragment.lastClipText = primaryClip.getItemAt(0).getText().toString();
                    // Compares against the value captured before this run, e.g. copying the same
                    // lyrics twice updates the view only the first time.
                    if (!lastClipText.equals(fragment.lastClipText)) {
                        fragment.lyricView.setText(fragment.lastClipText);
                        Timber.i("onStart" + fragment.lastClipText, new Object[0]);
                    }
                    Timber.i("onStart " + fragment.clipboardCheckPending + "   " + lastClipText, new Object[0]);
                }
            } catch (Throwable th) {
                Timber.e(th);
            }
        }
    }
}
