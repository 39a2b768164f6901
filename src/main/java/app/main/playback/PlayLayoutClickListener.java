/*
 * Forwards a click on any view it is set on to the play-button callback registered on a mini
 * player layout.
 */
package app.main.playback;

import android.view.View;

import com.welronor.bravevel.miniplayer.PlayLayoutMini;

public final class PlayLayoutClickListener implements View.OnClickListener
{
    public final PlayLayoutMini layout;
    public PlayLayoutClickListener(PlayLayoutMini layout)
    {
        this.layout=layout;
    }
    @Override
    public final void onClick(View view)
    {
        // The handler is read at click time, so a callback set later still applies; with none set
        // the click does nothing.
        PlayLayoutMini.OnButtonsClickListener handler = layout.onButtonsClickListener;
        if (handler != null)
        {
            handler.onPlayButtonClicked();
        }
    }
}
