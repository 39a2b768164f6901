/*
 * Reacts to storage eject and mount broadcasts on behalf of the service. On eject, the queue is
 * saved, saving is switched off and open external files are closed. On mount, the card id and
 * queue are reloaded, saving is switched back on, and listeners are told that the queue and
 * metadata changed.
 */
package app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welronor.musicplayer.playback.MusicService;

public class MediaEventReceiver extends BroadcastReceiver {

  public final MusicService service;

  public MediaEventReceiver(MusicService service) {
    super();
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
      // The queue is saved before queueIsSaveable is cleared, and the flag stays false until a
      // mount event sets it back.
      service.saveQueue(true);
      service.queueIsSaveable = false;
      intent.getData().getPath();
      service.closeExternalStorageFiles();
    } else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {

      service.mediaMountedCount++;
      service.cardId = service.getCardId();
      service.reloadQueue();
      service.queueIsSaveable = true;
      service.notifyChange("com.welronor.musicplayer.queuechanged");
      service.notifyChange("com.welronor.musicplayer.metachanged");
    }
  }

}
