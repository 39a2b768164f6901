/*
 * Dismisses the progress dialog if it is still set and clears the field so later progress updates
 * are skipped. It then requests garbage collection.
 */
package app.bravevel.effect.listeners;

import app.util2.DialogUtils;

public final class ReleaseSoundFileRunnable implements Runnable {
  public final LoadSoundFileThread loadTask;

  public ReleaseSoundFileRunnable(LoadSoundFileThread loadTask) {
    this.loadTask = loadTask;
  }

  @Override
  public final void run() {
    if (loadTask.effect.progressDialog != null) {
      DialogUtils.dismissDialog(
          loadTask.effect.progressDialog.dialog);
      loadTask.effect.progressDialog = null;
    }
    Runtime.getRuntime().gc();
  }
}
