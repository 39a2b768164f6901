/*
 * Lets CreateDialogRunnable be started from any thread by posting it onto the activity's UI
 * thread.
 */
package app.bravevel.effect.listeners;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

public final class RefreshUiRunnable implements Runnable {

  public final AddSongEffect effect;

  public RefreshUiRunnable(AddSongEffect effect) {
    this.effect = effect;
  }

  @Override
  public final void run() {
    effect.runOnUiThread(new CreateDialogRunnable(effect));
  }
}
