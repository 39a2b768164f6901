/*
 * When the file name field loses focus, restores the default name if the field is empty and clears
 * any error shown on it. Gaining focus changes nothing.
 */
package app.karaoke.listeners;

import app.text.StringHelper;

import android.view.View;

import com.welronor.bravevel.karaoke.AudioKaraoke;

public final class TitleFocusListener implements View.OnFocusChangeListener
{
    private final AudioKaraoke karaoke;

    public TitleFocusListener(AudioKaraoke karaoke)
    {
        this.karaoke = karaoke;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        if (!hasFocus)
        {
            if (StringHelper.isTextEqual(karaoke.fileNameEdit, ""))
            {
                karaoke.fileNameEdit.setText(karaoke.defaultName);
            }
            karaoke.fileNameEdit.setError(null);
        }
    }
}
