/*
 * Turns the decoder's fraction from 0 to 1 into a whole percent for the progress dialog; the cast
 * truncates, so 0.427 shows as 42.
 */
package app.bravevel.effect.listeners;

import com.welronor.bravevel.add_song_effect.AddSongEffect;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

public class ProgressUpdateListener implements CheapSoundFile.ProgressListener {
  public final AddSongEffect effect;

  public ProgressUpdateListener(AddSongEffect effect) {
    this.effect = effect;
  }

  @Override
  public boolean onProgress(double fractionComplete) {
    // Skips updates once the dialog has been dismissed and nulled.
    if (effect.progressDialog != null) {
      effect.progressDialog.updateProgress((int) (fractionComplete * 100));
    }
    return true;
  }
}
