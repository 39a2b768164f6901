/*
 * Holds the views of one list row so callers reach them by field instead of repeated lookups;
 * every field is final and is set once by the constructor.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ItemBinding {
    public final MaterialButton actionButton;
    public final TextView artistView;
    public final TextView durationView;
    public final ImageView iconView;
    public final TextView sizeView;
    public final TextView titleView;
    public final FrameLayout rootView;

    /**
     * Arguments are positional and easy to swap, since several share a view type: pass root, icon,
     * title, artist, action button, duration, then size.
     */
    public ItemBinding(FrameLayout frameLayout, ImageView imageView, TextView textView, TextView textView2, MaterialButton materialButton, TextView textView3, TextView textView4) {
        this.rootView = frameLayout;
        this.iconView = imageView;
        this.titleView = textView;
        this.artistView = textView2;
        this.actionButton = materialButton;
        this.durationView = textView3;
        this.sizeView = textView4;
    }
}
