/*
 * Copies the speech screen's result text to the system clipboard on a long press. Text that is
 * only whitespace is skipped silently, with no toast. If setPrimaryClip throws, the text-only
 * setText call is tried next. When both fail, the two errors are reported together and a problem
 * toast is shown. Success shows the text_copied toast.
 */
package app.stt;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.stt.SpeechToText;
import com.ob.audip.R;

import app.text.StringHelper;

import java.util.Objects;

public final class CopyLongClickListener implements View.OnLongClickListener {
    public final SpeechToText speech;

    public CopyLongClickListener(SpeechToText speech) {
        this.speech = speech;
    }

    @Override
    public final boolean onLongClick(View view) {
        SpeechToText activity = this.speech;
        Objects.requireNonNull(activity);
        // Whitespace-only or empty text skips the whole copy.
        if (!("" + activity.resultText.getText()).trim().equals("")) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("AudioLab text", StringHelper.newBuilder("")
                    .append(activity.resultText.getText()).toString());
            // Without a clipboard service, nothing is copied and no toast appears.
            if (clipboard != null) {
                try {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, R.string.text_copied, Toast.LENGTH_SHORT).show();
                } catch (Throwable second) {

                    Throwable th;
                    // Fallback through the text-only clipboard call, reached only when
                    // setPrimaryClip threw.
                    try {
                        clipboard.setText("" + activity.resultText.getText());
                        Toast.makeText(activity, R.string.text_copied, Toast.LENGTH_SHORT).show();
                    } catch (Throwable throwable) {
                        th = throwable;
                        // Both failures are passed on together before the problem toast.
                        StringHelper.reportTwoErrors(" ", second, "   ", th);
                        Toast.makeText(activity, R.string.problem, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
        // Returns true even when nothing was copied, so the long press is always consumed.
        return true;
    }
}
