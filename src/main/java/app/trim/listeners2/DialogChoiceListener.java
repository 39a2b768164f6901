/*
 * Passes the index of the item picked in a choice dialog on to the activity's onChoiceSelected and
 * ignores the dialog argument.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {

    public final TrimActivitySingleWave activity;

    public DialogChoiceListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        activity.onChoiceSelected(item);
    }
}
