/*
 * On dialog dismissal, logs the event and destroys the MoPub banner held in the given
 * ProgressDialogHelper's adView field, then sets that field to null.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

import com.mopub.mobileads.MoPubView;

import timber.log.Timber;

public final class AdDismissListener implements DialogInterface.OnDismissListener {
  public final ProgressDialogHelper fragment;

  public AdDismissListener(
      ProgressDialogHelper fragment) {
    this.fragment = fragment;
  }

  @Override public final void onDismiss(DialogInterface dialog) {
    ProgressDialogHelper fragment = this.fragment;
    Object[] args = new Object[0];
    Timber.d("ProgressDialogFragment dissmissed", args);
    MoPubView adView = fragment.adView;
    if (adView != null) {
      adView.destroy();
      // With the field cleared, a later dismissal fails the null check and does not call destroy
      // on the same view again.
      fragment.adView = null;
    }
  }
}
