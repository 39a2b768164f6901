package app.audio.effect.listener;

import android.content.DialogInterface;

import com.mopub.mobileads.MoPubView;

import app.util.MediaUtils;

/**
 * On dismiss, frees the held ad view once and then queues the message.
 */
public final class MoPubDismissListener implements DialogInterface.OnDismissListener {
   public final MoPubView[] videoViews;
   public final d.b.c.n fragment;
   public final String message;

   public MoPubDismissListener(MoPubView[] videoViews, d.b.c.n fragment, String message) {
      this.videoViews = videoViews;
      this.fragment = fragment;
      this.message = message;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      MoPubView[] videoViews = this.videoViews;
      d.b.c.n fragment = this.fragment;
      String message = this.message;
      // The array is a one-slot holder. Clearing the slot makes a later dismiss skip destroy().
      if (videoViews[0] != null) {
         videoViews[0].destroy();
         videoViews[0] = null;
      }
      // This runs on every dismiss, whether or not a view was held.
      MediaUtils.addSongToQueue(fragment, message);
   }
}
