/*
 * Shows a cancelable information dialog titled read_carefully. Its message is the tts_info_1 and
 * tts_info_2 strings separated by a blank line, and its OK button only closes it.
 */
package app.tts;

import app.util2.DialogUtils;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.ob.audip.R;

public final class ShowInfoClickListener implements View.OnClickListener {
    public final TextToSpeechClass activity;

    public ShowInfoClickListener(TextToSpeechClass activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.read_carefully);
        builder.setTitle(title);
        builder.setCancelable(true);

        String message = activity.getString(R.string.tts_info_1) + "\n" +
                "\n" + activity.getString(R.string.tts_info_2);

        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, NoOpClickListener.INSTANCE);

        // DialogUtils.showDialog receives the builder rather than a built dialog, so it does the
        // creating and the showing.
        DialogUtils.showDialog(activity, builder);
    }
}
