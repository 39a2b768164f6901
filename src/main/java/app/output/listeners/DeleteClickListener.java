/*
 * Opens a delete-all confirmation dialog, but only once the output screen reports its data as
 * loaded. The icon's drawable is animated if it supports animation. The dialog uses a custom
 * layout with a warning title and a delete-all label. Cancel does nothing, and confirming hands
 * off to DeleteConfirmListener.
 */
package app.output.listeners;

import androidx.appcompat.app.AlertDialog;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronor.bravevel.output.OutputActivity;
import com.ob.audip.R;

public final class DeleteClickListener implements View.OnClickListener {

    public final OutputActivity activity;
    public final ImageView imageView;

    public DeleteClickListener(OutputActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View v) {

        OutputActivity fragment = activity;

        // Clicks made while loading are ignored; RefreshRunnable clears this flag when it starts a
        // refresh.
        if (fragment.loaded) {

            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(fragment);
            // Inflated with a null parent, because the dialog, not a view group, hosts this view.
            View view = fragment.getLayoutInflater().inflate(R.layout.delete_confirmation, null);
            TextView deleteLabel = view.findViewById(R.id.deleteLabel);
            TextView title = view.findViewById(R.id.title);
            title.setText(fragment.getString(R.string.warning));

            builder.setView(view);
            deleteLabel.setText(fragment.getString(R.string.delete_all));

            builder.setNegativeButton(R.string.cancel, NoOpDialogListener.instance);
            builder.setPositiveButton(R.string.done, new DeleteConfirmListener(fragment));

            builder.create().show();
        }
    }
}
