/*
 * Toggles one button between copy and paste. Copy prepares an output, keeps its path as copiedPath
 * and starts TempCleanupRunnable on a new thread. Paste starts the stream-copy concat task or
 * CopyAudioRunnable, chosen by useStreamCopy. Both branches show the progress dialog, then flip
 * isCopied and the button's icon and label.
 */
package app.trim.listeners;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

public final class PasteToggleClickListener implements View.OnClickListener {
    public final TrimActivityDoubleWave activity;
    public PasteToggleClickListener(TrimActivityDoubleWave activity) { this.activity = activity; }
    @Override
    public final void onClick(View v) {
        TrimActivityDoubleWave a = activity;
        // Clicks are ignored while a progress dialog exists or processing is flagged.
        if (a.progressDialog == null && !a.isProcessing) {
            a.stopPlayback();
            if (a.isCopied) {
                // Paste
                a.showProgressDialog();
                boolean tri = a.useStreamCopy;
                if (tri) new Thread(new AudioConcatTask2(a)).start();
                else new Thread(new CopyAudioRunnable(a)).start();
                a.isCopied = false;
                a.copyButtonIcon.setImageResource(R.drawable.ic_copy);
                a.copyButtonText.setText((CharSequence) a.getString(R.string.copy));
            } else {
                // Copy
                Toast.makeText(a, R.string.paste_help_msg, Toast.LENGTH_LONG).show();
                a.setupOutput(false);
                // Read only after setupOutput(false) has run.
                a.copiedPath = a.outputPath;
                a.showProgressDialog();
                new Thread(new TempCleanupRunnable(a)).start();
                a.isCopied = true;
                a.copyButtonIcon.setImageResource(R.drawable.paste);
                a.copyButtonText.setText((CharSequence) a.getString(R.string.paste));
            }
        }
    }
}
