/*
 * Keeps the dialog's positive button enabled only while the name field holds text. Each edit is
 * checked after it is applied; an empty result disables the button and shows the empty-field error
 * on fileNameInput.
 */
package app.bravevel.effect.listeners;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.add_song_effect.AddSongEffect;
import com.ob.audip.R;

public class EffectNameWatcher implements TextWatcher {
  public final AlertDialog dialog;
  public final AddSongEffect effect;

  public EffectNameWatcher(AddSongEffect effect, AlertDialog dialog) {
    this.effect = effect;
    this.dialog = dialog;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    if (editable.toString().length() == 0) {
      // getButton returns null until the dialog has been shown, so this watcher must only see
      // edits made after show().
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
      effect.fileNameInput.setError(effect.getString(R.string.empty_field));
    } else {
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
}
