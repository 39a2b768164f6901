/*
 * Shared singleton click listener whose onClick does nothing, so every click it receives is
 * ignored.
 */
package app.main.playback;

import android.view.View;

public final class PlaylistClickListener implements View.OnClickListener
{
    public static final PlaylistClickListener INSTANCE = new PlaylistClickListener();

    @Override
    public final void onClick(View view)
    {
    }
}
