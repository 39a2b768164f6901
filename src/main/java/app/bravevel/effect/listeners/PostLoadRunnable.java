/*
 * Fires after the delay chosen in OnSoundLoadedRunnable and hands ReleaseSoundFileRunnable to the
 * UI thread; since it is already there, runOnUiThread runs it at once.
 */
package app.bravevel.effect.listeners;

public final class PostLoadRunnable implements Runnable {
  public final LoadSoundFileThread loadTask;

  public PostLoadRunnable(LoadSoundFileThread loadTask) {
    this.loadTask = loadTask;
  }

  @Override
  public final void run() {
    loadTask.effect.runOnUiThread(new ReleaseSoundFileRunnable(loadTask));
  }
}
