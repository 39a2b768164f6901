/*
 * Click handler that empties the speech screen's result text field on every click.
 */
package app.stt;

import android.view.View;

import com.welronor.bravevel.stt.SpeechToText;

public final class ClearClickListener implements View.OnClickListener {
    public final SpeechToText speech;

    public ClearClickListener(SpeechToText speech) {
        this.speech = speech;
    }

    @Override
    public final void onClick(View view) {
        this.speech.resultText.setText("");
    }
}
