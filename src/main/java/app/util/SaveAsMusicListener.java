package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

import app.text.StringHelper;

/**
 * Cancel of the write-settings request: without the permission a file cannot be set as a ringtone,
 * so the "save as" choice goes back to the first entry, plain music.
 */
public final class SaveAsMusicListener implements DialogInterface.OnClickListener {
    public final AutoCompleteTextView saveAsView;
    public final Context context;

    public SaveAsMusicListener(AutoCompleteTextView saveAsView, Context context) {
        this.saveAsView = saveAsView;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringHelper.setTextFromAdapter(saveAsView, 0, false);
    }
}
