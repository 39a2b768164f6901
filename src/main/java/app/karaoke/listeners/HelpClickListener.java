/*
 * Shows a help dialog with an empty title. Its message is three string resources, read on each
 * click and joined by line breaks.
 */
package app.karaoke.listeners;

import app.util2.DialogUtils;

import android.view.View;

import com.welronor.bravevel.karaoke.AudioKaraoke;
import com.ob.audip.R;

public final class HelpClickListener implements View.OnClickListener
{
    private final AudioKaraoke karaoke;

    public HelpClickListener(AudioKaraoke karaoke)
    {
        this.karaoke = karaoke;
    }

    @Override
    public final void onClick(View v)
    {
        DialogUtils.showMessageDialog(karaoke, "",
                karaoke.getString(R.string.karaoke_msg_a)
                        + "\n" + karaoke.getString(R.string.karaoke_msg_b)
                        + "\n" + karaoke.getString(R.string.karaoke_msg_c));
    }
}
