/*
 * Shows the MoPub consent dialog once it has finished loading, through the activity's personal
 * info manager.
 */
package app.main;

import com.welronor.bravevel.MainActivity;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.mobileads.MoPubErrorCode;

public class ConsentDialogShowListener implements ConsentDialogListener {
  public final MainActivity activity;

  public ConsentDialogShowListener(MainActivity activity){
   this.activity = activity;
  }
  @Override
  public void onConsentDialogLoaded() {
    if(this.activity.personalInfoManager != null) {
      this.activity.personalInfoManager.showConsentDialog();
    }
  }

  /**
   * A failed load is ignored, so no dialog appears and nothing is retried.
   */
  @Override
  public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {

  }
}
