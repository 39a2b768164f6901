/*
 * Dialog fragment base that puts a MoPub banner into the dialog. A subclass must set
 * v_ad_container before onActivityCreated; that method then finds R.id.ad_container in it and
 * loads the banner only when MediaLibrary.adsLoaded is true and the network is available.
 * Whichever of onDetach or onDismiss comes first destroys the banner.
 */
package app.ads;

import app.text.StringHelper;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;

import androidx.fragment.app.DialogFragment;

import timber.log.Timber;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

public class BaseDialogFragment extends DialogFragment {

    public MoPubView mBanner;
    /**
     * If this is still null in onActivityCreated, the lookup throws, the error is reported, and no
     * banner is loaded.
     */
    public View v_ad_container;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            mBanner = v_ad_container.findViewById(R.id.ad_container);

            if (MediaLibrary.adsLoaded && MediaUtils.isNetworkAvailable(getContext())) {
                MediaUtils.loadBannerAd(getActivity(), "YOUR_MOPUB_BANNER_AD_UNIT_ID", mBanner);

            }
        } catch (Throwable t) {

            boolean isLoading = MediaUtils.isLoading;
            StringHelper.reportError("Base dialog ad issue\n ", t);
        }


        Timber.d("onActivityCreated", new Object[0]);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check together with clearing the field lets onDetach and onDismiss both run
        // without destroying the banner twice.
        if (mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        }
    }


}
