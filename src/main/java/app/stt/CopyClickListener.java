/*
 * Copies the speech screen's result text to the system clipboard on click and shows a toast for
 * empty text, success or failure. Text that is only whitespace counts as empty and copies nothing.
 * If setPrimaryClip throws, the text-only setText clipboard call is tried next. Only when both
 * fail are the two errors reported together and a problem toast shown.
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

public final class CopyClickListener implements View.OnClickListener {
    public final SpeechToText speech;

    public CopyClickListener(SpeechToText speech) {
        this.speech = speech;
    }

    @Override
    public final void onClick(View view) {
        SpeechToText activity = this.speech;
        Objects.requireNonNull(activity);
        // Text that is only whitespace is treated as empty. The no_text toast is shown and the
        // clipboard is left untouched.
        if (("" + activity.resultText.getText()).trim().equals("")) {
            Toast.makeText(activity, R.string.no_text, Toast.LENGTH_SHORT).show();
            return;
        }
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
                // Fallback through the text-only clipboard call, reached only when setPrimaryClip
                // threw.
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
}
