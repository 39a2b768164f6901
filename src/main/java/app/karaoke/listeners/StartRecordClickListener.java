/*
 * Handles the save button. After checking free storage, it hides the keyboard, pauses the mini
 * player, settles the output file name and runs the screen's Progress task.
 */
package app.karaoke.listeners;

import app.text.StringHelper;

import android.view.View;

import app.util.MediaUtils;

import com.welronor.bravevel.karaoke.AudioKaraoke;

public final class StartRecordClickListener implements View.OnClickListener
{
    private final AudioKaraoke karaoke;

    public StartRecordClickListener(AudioKaraoke karaoke)
    {
        this.karaoke = karaoke;
    }

    @Override
    public final void onClick(View v)
    {
        final android.view.View saveButton = karaoke.saveButton;

        // Runs before the storage check, so it happens even when saving is refused.
        MediaUtils.disableViewAndRun(saveButton, karaoke);

        int requiredStorage = 200;

        // Check memory
        if (MediaUtils.checkStorageSpace(karaoke, requiredStorage, false))
        {

            MediaUtils.hideKeyboard(karaoke, karaoke.fileNameEdit);

            // Goes through the mini player's own play button handler instead of a direct call.
            if (karaoke.miniPlayer.isPlaying())
            {
                karaoke.miniPlayer.playButton.performClick();
            }

            if (StringHelper.isTextEqual(karaoke.fileNameEdit, ""))
            {
                karaoke.fileNameEdit.setText(karaoke.defaultName);
            }

            karaoke.fileNameEdit.setError(null);
            // Built from the edit text with the "wav" extension argument and a fixed fallback
            // string.
            karaoke.outputName = StringHelper.formatEditText(karaoke.fileNameEdit, "wav", "唱吧伴奏");

            new AudioKaraoke.Progress(karaoke).execute();
        }
    }
}
