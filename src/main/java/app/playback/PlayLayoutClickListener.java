package app.playback;

import android.view.View;

import com.welronor.bravevel.baseactivity.PlayLayoutCustom;

/**
 * Click listener that forwards clicks to the layout's click callback, if one is set.
 */
public final class PlayLayoutClickListener implements View.OnClickListener {

    public final PlayLayoutCustom layout;

    public PlayLayoutClickListener(PlayLayoutCustom layout) {
        this.layout = layout;
    }

    /**
     * Nothing happens when clickCallback is null, so clicks before a callback is set are ignored.
     */
    @Override
    public final void onClick(View v) {

        if (layout.clickCallback != null) {
            layout.clickCallback.onPlayButtonClicked();
        }
    }
}
