package app.audio.editor.leanback.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.audip.R;

/**
 * One row of a MaterialLeanBack: its title and the list of its cells, which scrolls sideways.
 */
public class LeanBackViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final RecyclerView recyclerView;
    public int row;

    public LeanBackViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.mlb_title);
        recyclerView = itemView.findViewById(R.id.mlb_list);
    }
}
