/*
 * On a long press, shows the txt_file_imprt_msg string as a long toast. Returning true marks the
 * long click as consumed, so no plain click follows it.
 */
package app.tts;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.ob.audip.R;

public final class ImportHintLongClickListener implements View.OnLongClickListener {
    public final TextToSpeechClass activity;

    public ImportHintLongClickListener(TextToSpeechClass activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        Toast.makeText(activity, activity.getString(R.string.txt_file_imprt_msg),
                Toast.LENGTH_LONG).show();
        return true;
    }
}
