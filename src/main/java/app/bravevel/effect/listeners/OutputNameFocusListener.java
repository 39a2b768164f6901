/*
 * Focus listener for the save dialog's output-name field; gaining focus does nothing, while losing
 * it may restore defaultFileName and always clears the field's error.
 */
package app.bravevel.effect.listeners;

import android.view.View;
import android.widget.EditText;

import app.text.StringHelper;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

public final class OutputNameFocusListener implements View.OnFocusChangeListener {
    public final AddSongEffect effectActivity;

    public OutputNameFocusListener(AddSongEffect addSongEffect) {
        this.effectActivity = addSongEffect;
    }

    @Override
    public final void onFocusChange(View view, boolean focus) {
        final AddSongEffect addSongEffect = this.effectActivity;
        if (!focus) {
            // The field is read from the activity, where SaveDialogClickListener stored it, rather
            // than from the view argument.
            EditText editText = addSongEffect.fileNameInput;
            // Put the output name back when the field was left empty
            if (StringHelper.isTextEqual(editText, "")) {
                addSongEffect.fileNameInput.setText(addSongEffect.defaultFileName);
            }
            addSongEffect.fileNameInput.setError(null);
        }
    }
}
