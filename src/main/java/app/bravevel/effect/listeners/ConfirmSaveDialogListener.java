/*
 * Confirms the save dialog by tidying the name field, then storing the WAV preference and a
 * formatted output name on the activity. Only after that does it build and execute a new
 * AddSongEffect.Progress, so each confirmation starts its own task.
 */
package app.bravevel.effect.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

import app.text.StringHelper;
import app.util.AppPreferences;
import app.util.MediaUtils;

public final class ConfirmSaveDialogListener implements DialogInterface.OnClickListener {
  public final AddSongEffect effect;

  public ConfirmSaveDialogListener(AddSongEffect effect) {
    this.effect = effect;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    MediaUtils.hideKeyboard(effect, effect.fileNameInput);
    // A blank field falls back to defaultFileName before the name is formatted.
    if (StringHelper.isTextEqual(effect.fileNameInput, "")) effect.fileNameInput.setText(effect.defaultFileName);
    // Clears any error that EffectNameWatcher set when the field was emptied.
    effect.fileNameInput.setError(null);

    effect.wavEnabled =
        AppPreferences.getInstance(effect).isWavEnabled();
    effect.outputFileName = StringHelper.formatEditText(effect.fileNameInput, "wav", "\u6413\u789f\u97f3\u6548");
    AddSongEffect.Progress addSongEffectProgress = new AddSongEffect.Progress(effect);
    addSongEffectProgress.execute();
  }
}
