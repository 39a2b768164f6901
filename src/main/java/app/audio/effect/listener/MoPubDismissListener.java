/*
 * When its dialog is dismissed, destroys the view held in the first slot of a shared array and
 * clears that slot. It then passes the stored activity and message to MediaUtils.addSongToQueue.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.mopub.mobileads.MoPubView;

import app.util.MediaUtils;

public final class MoPubDismissListener implements DialogInterface.OnDismissListener {
   /**
    * The array lets the creator fill or replace the view after this listener is built; only index
    * 0 is read.
    */
   public final MoPubView[] videoViews;
   public final AppCompatActivity fragment;
   public final String message;

   public MoPubDismissListener(MoPubView[] videoViews, AppCompatActivity fragment, String message) {
      this.videoViews = videoViews;
      this.fragment = fragment;
      this.message = message;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      MoPubView[] videoViews = this.videoViews;
      AppCompatActivity fragment = this.fragment;
      String message = this.message;
      if (videoViews[0] != null) {
         videoViews[0].destroy();
         // Clearing the slot means a later dismissal does not destroy the same view again.
         videoViews[0] = null;
      }
      // This call runs whether or not a view was present.
      MediaUtils.addSongToQueue(fragment, message);
   }
}
