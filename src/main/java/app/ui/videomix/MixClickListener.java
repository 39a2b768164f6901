/*
 * Starts mixing by calling the mixing screen's startMixing when its view is clicked; it holds no
 * other state.
 */
package app.ui.videomix;

import android.view.View;

import com.welronor.bravevel.video_mixing.VideoMixing;

public final class MixClickListener implements View.OnClickListener {
    public final VideoMixing mixing;

    public MixClickListener(VideoMixing mixing) {
        this.mixing = mixing;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.mixing.startMixing();
    }
}
