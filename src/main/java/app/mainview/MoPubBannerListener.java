/*
 * Banner ad callbacks. A loaded banner is only logged. A failed banner hides its view and logs the
 * error code together with the activity's class name. Click, expand and collapse events are
 * ignored.
 */
package app.mainview;

import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import timber.log.Timber;

import androidx.appcompat.app.AppCompatActivity;

public class MoPubBannerListener implements MoPubView.BannerAdListener {
  public final AppCompatActivity activity;
  public final MoPubView banner;

public MoPubBannerListener(MainViewFragment mainViewFragment, AppCompatActivity aActivity, MoPubView aBanner) {
this.activity = aActivity;
this.banner= aBanner;
  }


  @Override
  public void onBannerLoaded(MoPubView bannerAdView) {
    Timber.d("banner has Loaded "+activity.getLocalClassName(), new Object[0]);
  }

  @Override
  public void onBannerFailed(MoPubView bannerAdView, MoPubErrorCode errorCode) {
    // GONE rather than INVISIBLE gives the empty banner's space back to the layout.
    banner.setVisibility(View.GONE);
    Timber.d("banner has failed to retrieve an ad "+activity.getLocalClassName()+"  "+errorCode, new Object[0]);
  }

  @Override
  public void onBannerClicked(MoPubView bannerAdView) {

  }

  @Override
  public void onBannerExpanded(MoPubView bannerAdView) {

  }

  @Override
  public void onBannerCollapsed(MoPubView bannerAdView) {

  }
}
