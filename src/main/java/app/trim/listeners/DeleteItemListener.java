/*
 * Asks for confirmation before a song is removed from the trim stack. It builds a dialog from the
 * delete_confirmation layout with the song's title inside the question. Cancel does nothing, and
 * done hands the adapter position to DeleteSongDialogListener.
 */
package app.trim.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.MediaUtils;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

import java.util.Locale;

public final class DeleteItemListener implements View.OnClickListener {
    public final SongStackAdapter.StackViewHolder holder;

    public DeleteItemListener(SongStackAdapter.StackViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public final void onClick(View v) {
        SongStackAdapter.StackViewHolder h = holder;
        int position = h.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, returned when the holder is no longer bound to a row;
        // the click is then dropped.
        if (position != -1) {
            // The adapter's listener must be the trim activity, or this cast throws.
            TrimActivityDoubleWave trimActivityDoubleWave = (TrimActivityDoubleWave) h.adapter.listener;
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(trimActivityDoubleWave);
                View dc = trimActivityDoubleWave.getLayoutInflater().inflate(R.layout.delete_confirmation, null);
                TextView questionText = dc.findViewById(R.id.deleteLabel);
                builder.setView(dc);
                questionText.setText(String.format(Locale.US, "%s\n%s %s", trimActivityDoubleWave.getString(R.string.delete_question),
                        trimActivityDoubleWave.songList.get(position - 1).getTitle(), trimActivityDoubleWave.getString(R.string.question)));
                builder.setNegativeButton(R.string.cancel, DialogDismissIgnorer.INSTANCE);
                // Receives the adapter position, not the list index.
                builder.setPositiveButton(R.string.done, new DeleteSongDialogListener(trimActivityDoubleWave, position));
                builder.create().show();
            } catch (Throwable e) {
                MediaUtils.logException("" + trimActivityDoubleWave.songList.size() + "  " + position + "   " + e);
            }
        }

    }

}
