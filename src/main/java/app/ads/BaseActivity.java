/*
 * Shared base for the app's activities that handles ads and common lifecycle hooks. A MoPub banner
 * view is wired by setupBannerAd and held in mBanner. One MoPub and one Facebook interstitial live
 * in static fields of MediaLibrary, so every activity reuses the same instances. loadInterstitial
 * creates and prepares them, and showInterstitial or showMopubInterstitial posts a delayed
 * Runnable that shows one. The lifecycle overrides wrap the context in the app's locale, forward
 * pause, resume and stop to MoPub, start and stop a HitroExecution progress dialog, and destroy
 * the banner together with the activity.
 */
package app.ads;

import app.text.StringHelper;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.welronor.ffmpeg.HitroExecution;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.google.android.play.core.splitcompat.SplitCompat;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;
import app.util2.DialogUtils;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Permissions for recording audio and for reading and writing external storage, kept in one
     * public static array so any class can use the same list.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Banner owned by this activity: setupBannerAd assigns it and onDestroy destroys and clears
     * it, so it is null before setup and after destruction.
     */
    public MoPubView mBanner;

    static {
        // Lets vector drawables load from resources, once, when the class is first loaded. Any
        // throwable is swallowed so that class initialisation cannot fail.
        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Takes over mopubView as this activity's banner: it sets the ad unit, turns on auto-refresh,
     * reserves a 50 dp minimum height and attaches a listener that logs loads and hides the view
     * on failure. Any Throwable is swallowed, including the one from a null mopubView. In that
     * case mBanner has already been replaced by null.
     */
    public void setupBannerAd(AppCompatActivity activity, String adUnitID, MoPubView mopubView) {
        try {
            // Logs the activity of the banner being replaced, or null when none was set before.
            Timber.d("mBanner setupBannerAd when initialised" + (mBanner != null ? mBanner.getActivity() : null), new Object[0]);

            mBanner = mopubView;
            mBanner.setAdUnitId(adUnitID);
            mBanner.setAutorefreshEnabled(true);
            // MediaUtils.dpToPixels converts 50 dp for this activity's display, and the cast to
            // int truncates any fraction.
            int height = (int) MediaUtils.dpToPixels(50, activity);
            mBanner.setMinimumHeight(height);
            mBanner.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView banner) {

                    Timber.d("banner has Loaded " + activity.getLocalClassName(), new Object[0]);

                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

                    // Hides the captured mopubView with GONE, so a banner that could not load
                    // takes no room in the layout.
                    mopubView.setVisibility(View.GONE);
                    Timber.d("banner has failed to retrieve an ad " + activity.getLocalClassName() + "  " + errorCode, new Object[0]);

                }

                @Override
                public void onBannerClicked(MoPubView banner) {
                }

                @Override
                public void onBannerExpanded(MoPubView banner) {
                }

                @Override
                public void onBannerCollapsed(MoPubView banner) {
                }
            });
            MoPubView banner = mBanner;
            MoPubView.MoPubAdSize adSize = MoPubView.MoPubAdSize.HEIGHT_50;
        } catch (Throwable t) {
            String message = " Banner Crash: " + t;
            boolean isLoading = MediaUtils.isLoading;
        }
    }


    /**
     * Makes sure both shared interstitials exist. The MoPub one is created once, with this
     * activity as context and a logging listener, and load() runs when it is new or not yet ready,
     * so repeated calls do not reload a ready ad. The Facebook one is created once along with a
     * load config that carries a logging listener. Any Throwable clears the MoPub reference, so
     * the next call builds a new one, and the error is reported through StringHelper.
     */
    public void loadInterstitial() {
        try {
            if (MediaLibrary.moPubAd == null) {

                MediaLibrary.moPubAd = new MoPubInterstitial(this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
                MediaLibrary.moPubAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial mopubInterstitial) {
                        Timber.d("Interstitial Loaded", new Object[0]);
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial mopubInterstitial, MoPubErrorCode errorCode) {
                        Timber.d("Interstitial has failed to retrieve an ad " + errorCode, new Object[0]);
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial mopubInterstitial) {
                        Timber.d("Interstitial shown", new Object[0]);
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial mopubInterstitial) {
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial mopubInterstitial) {

                    }
                });
                MediaLibrary.moPubAd.load();
            } else if (!MediaLibrary.moPubAd.isReady()) {
                MediaLibrary.moPubAd.load();
            }

            // facebookAdConfig is only assigned here, when the Facebook ad is first created, so
            // the stored config always belongs to the current ad instance.
            if (MediaLibrary.facebookAd == null) {

                MediaLibrary.facebookAd = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
                MediaLibrary.facebookAdConfig = MediaLibrary.facebookAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                Timber.d("facebookInterstitial ad displayed.", new Object[0]);
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Timber.d("facebookInterstitial ad dismissed.", new Object[0]);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Timber.d("facebookInterstitial ad failed to load: " + adError.getErrorMessage(), new Object[0]);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Timber.d("facebookInterstitial ad is loaded and ready to be displayed!", new Object[0]);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                Timber.d("facebookInterstitial ad clicked!", new Object[0]);
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                Timber.d("facebookInterstitial ad impression logged!", new Object[0]);
                            }
                        })
                        .build();
                InterstitialAd ad = MediaLibrary.facebookAd;
                InterstitialAd.InterstitialLoadAdConfig config = MediaLibrary.facebookAdConfig;
            } else if (MediaLibrary.facebookAd.isAdInvalidated()) {
                InterstitialAd ad = MediaLibrary.facebookAd;
                InterstitialAd.InterstitialLoadAdConfig config = MediaLibrary.facebookAdConfig;
            } else if (!MediaLibrary.facebookAd.isAdLoaded()) {
                InterstitialAd ad = MediaLibrary.facebookAd;
                InterstitialAd.InterstitialLoadAdConfig config = MediaLibrary.facebookAdConfig;
            }
        } catch (Throwable t) {
            MediaLibrary.moPubAd = null;
            StringHelper.reportError(" Interstitial Crash: ", t);
        }
    }

    /**
     * Shows an interstitial after 250 ms. MoPub is used when it exists and reports ready;
     * otherwise FacebookShowTask is posted, which checks the Facebook ad itself and may show
     * nothing. new Handler() binds to the calling thread's Looper. On a thread without one it
     * throws, and the catch below then clears the MoPub ad and reports the error.
     */
    public void showInterstitial() {
        try {
            if (MediaLibrary.moPubAd != null && MediaLibrary.moPubAd.isReady()) {
                new Handler().postDelayed(new MopubShowTaskAlt(this), 250);
            } else {

                new Handler().postDelayed(new FacebookShowTask(this), 250);
            }
        } catch (Throwable t) {
            MediaLibrary.moPubAd = null;
            StringHelper.reportError(" Interstitial Show Crash: ", t);
        }
    }

    /**
     * MoPub-only variant of showInterstitial: when the MoPub ad is missing or not ready, nothing
     * is posted and there is no Facebook fallback.
     */
    public void showMopubInterstitial() {
        try {
            if (MediaLibrary.moPubAd != null && MediaLibrary.moPubAd.isReady()) {
                new Handler().postDelayed(new MopubShowTask(this), 250);
            }
        } catch (Throwable t) {
            MediaLibrary.moPubAd = null;
            StringHelper.reportError(" Interstitial Show Crash: ", t);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The activity is attached to the context in the chosen language, not to base itself.
        super.attachBaseContext(DialogUtils.wrapLocale(base));
        // Makes code and resources from installed split modules available to this activity; it
        // runs after the base context has been attached.
        SplitCompat.installActivity(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {
            // Looks up this activity's own manifest entry. labelRes is 0 when the activity
            // declares no label, and then the default title is kept.
            PackageManager pm = getPackageManager();
            ActivityInfo ai = pm.getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
            if (ai.labelRes != 0) {
                setTitle(ai.labelRes);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            boolean isLoading = MediaUtils.isLoading;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every destroy of any subclass resets the static MediaUtils.initialized flag.
        MediaUtils.initialized = false;
        // Destroys the banner view and clears the field, so a second call or a later lookup never
        // touches a destroyed view.
        if (mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }


    @Override
    public void onPause() {
        super.onPause();
        // MoPub receives pause, resume and stop for each activity from the matching lifecycle
        // callback.
        MoPub.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MoPub.onResume(this);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start shows the HitroExecution progress dialog for this activity, and onStop stops
        // it again, so the two calls pair up for each visible period.
        HitroExecution.getInstance().startProgressDialog(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);
        HitroExecution.getInstance().stopProgress();

    }

    @Override
    public void onTrimMemory(int level) {
        // The image cache gives memory back first.
        Glide.get(this).trimMemory(level);
        super.onTrimMemory(level);
    }


}
