/*
 * Handles the delete button of a stack item. It reads the holder's current adapter position,
 * builds a confirmation dialog from the delete_confirmation layout that names the song, and leaves
 * the removal to DeleteSongDialogListener on the positive button. The adapter's callback is cast
 * to TrimActivitySingleWave, so it must be that activity, and its editHistory is read for the
 * title. A failure while building the dialog is logged instead of thrown.
 */
package app.trim.listeners2;

import androidx.appcompat.app.AlertDialog;

import android.view.View;
import android.widget.TextView;

import app.text.StringHelper;
import app.util.MediaUtils;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import java.util.Locale;
import java.util.Objects;

public final class DeleteClickListener implements View.OnClickListener {
    public final TrimStackAdapter.StackItemHolder adapterHolder;

    public DeleteClickListener(TrimStackAdapter.StackItemHolder adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public final void onClick(View view) {
        TrimStackAdapter.StackItemHolder adapterHolder = this.adapterHolder;
        int position = adapterHolder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, which is returned while the item is being removed or is
        // not yet laid out; taps in that state are ignored.
        if (position != -1) {
            TrimActivitySingleWave activity = (TrimActivitySingleWave) adapterHolder.adapter.callback;
            Objects.requireNonNull(activity);
            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                View inflate = activity.getLayoutInflater().inflate(R.layout.delete_confirmation, null);
                TextView textView = (TextView) inflate.findViewById(R.id.deleteLabel);
                alertDialogBuilder.setView(inflate);
                // The song is looked up at position - 1, so adapter positions are taken as one
                // ahead of editHistory indices.
                textView.setText(String.format(Locale.US, "%s\n%s %s", activity.getString(R.string.delete_question), activity.editHistory.get(position - 1).song.getTitle(), activity.getString(R.string.question)));
                alertDialogBuilder.setNegativeButton(R.string.cancel, NoOpDialogListener.instance);
                // The position is captured when the dialog opens, so the positive button acts on
                // that position even if the list changes meanwhile.
                alertDialogBuilder.setPositiveButton(R.string.done, new DeleteSongDialogListener(activity, position));
                alertDialogBuilder.create().show();
            } catch (Throwable th) {
                boolean loading = MediaUtils.isLoading;
                // The logged text is the history size, the position and the throwable, separated
                // by spaces; no dialog is shown to the user in this case.
                MediaUtils.logException(StringHelper.newBuilder("").append(activity.editHistory.size()).append("  ").append(position).append("   ").append(th).toString());
            }
        }
    }
}
