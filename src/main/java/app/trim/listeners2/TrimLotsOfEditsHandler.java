/*
 * Confirmation callback that reopens the trim screen on the current edit. The current file is
 * renamed to a new path built from baseName plus a timestamp suffix. If the rename succeeds the
 * new path is passed to the new screen, otherwise the old one is. A toast is then shown and this
 * activity finishes.
 */
package app.trim.listeners2;

import android.content.Intent;
import android.widget.Toast;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import app.audio.effect.listener.ActionCallback;
import app.media.ui.FileUtils;
import app.util.MediaUtils;

public final class TrimLotsOfEditsHandler implements ActionCallback {
   public final TrimActivitySingleWave activity;

   public TrimLotsOfEditsHandler(TrimActivitySingleWave activity) {
      this.activity = activity;
   }

   @Override
   public final void onConfirm() {
      TrimActivitySingleWave activity = this.activity;
      String path = activity.editHistory.get(activity.currentIndex).song.getPath();
      Intent intent = new Intent(activity, TrimActivitySingleWave.class);
      StringBuilder builder = new StringBuilder();
      builder.append(activity.baseName);
      builder.append(MediaUtils.getTimestampSuffix());
      String newPath = MediaUtils.getFileBaseName(builder.toString());
      // The new path always uses the mp3 extension, whatever the format of the current file.
      newPath = MediaUtils.getTempOutputPath(newPath, "mp3");
      // If renameAndScan fails, the editor reopens on the unrenamed path so the edited audio is
      // still loaded.
      if(FileUtils.renameAndScan(activity, path, newPath)) {
         intent.putExtra("SONG", newPath);
      } else {
         intent.putExtra("SONG", path);
      }

      activity.startActivity(intent);
      Toast.makeText(activity, R.string.trim_lots_of_edit_c, Toast.LENGTH_LONG).show();
      activity.finish();
   }
}
