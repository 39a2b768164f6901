/*
 * When the dialog is dismissed, destroys the banner in slot 0 of the array passed in and clears
 * that slot.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

import com.mopub.mobileads.MoPubView;

public final class AdDismissListenerB implements DialogInterface.OnDismissListener {
  public final MoPubView[] ads;

  public AdDismissListenerB(MoPubView[] ads) {
    this.ads = ads;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    if (ads[0] != null) {
      ads[0].destroy();
      // The array is shared by reference, so anyone else holding it also sees slot 0 as null
      // afterwards.
      ads[0] = null;
    }
  }
}
