/*
 * MaterialLeanBack item holder that looks up its title text and thumbnail image once at
 * construction, so binding code can reuse them without repeated view searches.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronor.bravevel.materialleanback.MaterialLeanBack;
import com.ob.audip.R;

public class ItemViewHolder extends MaterialLeanBack.ViewHolder {
    public TextView title;
    public ImageView thumbnail;

    public ItemViewHolder(View containerView) {
        super(containerView);
        title = containerView.findViewById(R.id.textView);
        thumbnail = containerView.findViewById(R.id.imageView);
    }
}
