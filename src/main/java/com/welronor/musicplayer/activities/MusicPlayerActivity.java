/*
 * Hosts the music player's main screen: a main view fragment, plus a player fragment in a bottom
 * sheet whose behaviour comes from BottomSheetActivity. onCreate lays out the binding, clears the
 * app's notifications, and attaches both fragments. It may also ask for a store review, and starts
 * the ad SDKs and consent listener for non-purchasers when the premiumUser flag is set.
 * handleIntent turns a "URI" or "SONG" extra into a song list and starts playback at its first
 * track. The options menu swaps in the search screen, opens settings or shows the sleep timer, and
 * onDestroy drops the consent subscription made in onCreate.
 */
package com.welronor.musicplayer.activities;

import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.welronor.bravevel.helper.ReviewHelper;
import com.welronor.musicplayer.models.Song;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.ob.audip.R;

import app.util.MediaUtils;
import app.util.AppPreferences;
import app.ui.callbacks.BottomSheetActivity;
import app.ui.callbacks.ConsentChangeListener;
import app.ui.callbacks.MoPubInitListener;
import media.loader.SongLoader;
import app.ui.binding.CoordinatorBinding;
import app.player.ui.PlayerFragment;
import app.mainview.MainViewFragment;
import ui.pager.SearchFragment;
import app.notification.PlaybackController;
import app.sleeptimer.SleepTimerDialog;
import app.audio.lookup.MediaLibrary;
import timber.log.Timber;

import java.util.ArrayList;

public class MusicPlayerActivity extends BottomSheetActivity implements PlayerFragment.PlayerListener {

    /**
     * Subscribed in onCreate only on the ads path and unsubscribed in onDestroy, which checks
     * personalInfoManager first because the other paths never set it.
     */
    public ConsentStatusChangeListener consentListener;
    public PersonalInfoManager personalInfoManager;

    @Override
    public void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            Timber.d(" intent == null No intent", new Object[0]);
        } else {
            Timber.d("handleIntent", new Object[0]);
            // A "URI" extra is checked before "SONG"; if both are present only the URI is used.
            if (intent.hasExtra("URI")
            ) {
                Uri data = Uri.parse(intent.getStringExtra("URI"));
                if (data == null) {
                    Timber.d("No uri data");
                    return;
                }
                ArrayList<Song> songs = SongLoader.getSongsFromUri(data, this);
                if (songs != null) {
                    if (songs.size() > 0) {
                        PlaybackController.playSongs(songs, 0, false);
                        // Replacing the intent with an empty one removes the extras, so a later
                        // handleIntent call does not start the same playback again.
                        setIntent(new Intent());
                    }
                }
            } else if (intent.hasExtra("SONG")) {

                Timber.d("1");
                // Sets the global selection flag before the song is looked up by its file path.
                MediaLibrary.selectionMode = true;
                com.welronor.bravevel.pojo.Song song1 = MediaUtils.findSongByPath(intent.getStringExtra("SONG"));
                Timber.d("2");
                Uri URI = null;
                // The content URI is resolved in up to three steps: first from the path, then the
                // external audio URI, then the internal one; if all three throw, the method
                // returns without playing.
                try {
                    URI = MediaStore.Audio.Media.getContentUriForPath(intent.getStringExtra("SONG"));
                } catch (Throwable throwable) {
                    try {
                        URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } catch (Throwable ignored) {
                        try {
                            boolean loading = MediaUtils.isLoading;
                            URI = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
                        } catch (Throwable error) {
                            return;
                        }
                    }
                }
                Timber.d("3", new Object[0]);
                if (song1 != null) {
                    Timber.d("4");
                    // A song with a positive media id is played through its content URI, for
                    // example id 42 becomes the resolved URI with 42 appended. An id of 0 or below
                    // falls back to a file URI built from the song's path.
                    ArrayList<Song> songs = SongLoader.getSongsFromUri(song1.getSongId() > 0 ? ContentUris.withAppendedId(URI, song1.getSongId()) : Uri.fromFile(new java.io.File(song1.getPath())), this);
                    Timber.d("5");
                    if (songs != null) {
                        if (songs.size() > 0) {
                            Timber.d("6");
                            PlaybackController.playSongs(songs, 0, false);
                            setIntent(new Intent());
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onMusicStateChanged() {
        super.onMusicStateChanged();
    }

    @Override
    public void onCreate(Bundle inState) {

        MediaUtils.applyScreenOrientation(this);
        // The binding is inflated and set as the content view before super.onCreate, so the layout
        // is in place when the superclass onCreate runs.
        binding = CoordinatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(inState);

        // cancelAll removes every notification this app has posted; any failure is swallowed so
        // startup continues.
        try {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Throwable ignored) {

        }

        binding.frameContainer.setEnabled(false);

        // The ad SDKs and the consent listener start only when the premiumUser flag is set and the
        // stored purchased flag is false.
        if (MediaLibrary.premiumUser) {
            if (!AppPreferences.getInstance(MusicPlayerActivity.this).isPurchased()) {

                SdkConfiguration.Builder builder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID");
                builder.withLogLevel(MoPubLog.LogLevel.INFO);
                AudienceNetworkAds.initialize(this);
                MoPub.initializeSdk(this, builder.build(), new MoPubInitListener(this));

                consentListener = new ConsentChangeListener(MusicPlayerActivity.this);
                personalInfoManager = MoPub.getPersonalInformationManager();
                if (personalInfoManager != null) {
                    personalInfoManager.subscribeConsentStatusChangeListener(consentListener);
                }
                Timber.d("Ads  loaded", new Object[0]);
            } else {
                Timber.d("Ads not loaded", new Object[0]);
            }

        }

        // The main view and the player go into separate containers, the player into the bottom
        // sheet's drag view, each with its own replace transaction.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.mainViewContainer, new MainViewFragment());
        transaction.commit();

        FragmentManager fragmentManager2 = getSupportFragmentManager();
        FragmentTransaction transaction2 = fragmentManager2.beginTransaction();

        transaction2.replace(R.id.dragView, new PlayerFragment());

        transaction2.commit();

        // Review requests repeat on each onCreate until onReviewDone turns the preference off;
        // failure and cancel leave it on, so the app asks again later.
        if (AppPreferences.getInstance(MusicPlayerActivity.this).isRatingEnabled()) {
            ReviewHelper.INSTANCE.requestReview(this, new ReviewHelper.ReviewCallback() {
                @Override
                public void onFailure() {

                }

                @Override
                public void onReviewInfo(String packageName, ReviewInfo reviewInfo, ReviewManager manager) {

                    MediaUtils.showRating(reviewInfo, manager, MusicPlayerActivity.this);
                }

                @Override
                public void onReviewDone() {
                    AppPreferences.getInstance(MusicPlayerActivity.this).setRatingEnabled(false);
                }

                @Override
                public void onCancel() {

                }
            });

        }

        // Set at the end of onCreate, so it is true whichever branch ran above.
        MediaLibrary.fadeEnabled = true;
    }

    @Override
    public void expandBottomSheet(int state) {
        // 3: expanded state
        bottomSheetBehavior.setState(3);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activty_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                return true;

            }

            case R.id.action_search: {

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The current main fragment is removed and SearchFragment added in one transaction
                // put on the back stack, so Back restores the previous main view.
                transaction.remove(getSupportFragmentManager().findFragmentById(R.id.mainViewContainer));
                transaction.add(R.id.mainViewContainer, new SearchFragment());
                transaction.addToBackStack(null);
                // commit throws once instance state has been saved; commitAllowingStateLoss is
                // tried next, and if it also fails both errors are logged and the menu item is
                // still reported handled.
                try {
                    transaction.commit();
                } catch (Throwable throwable) {

                    try {
                        transaction.commitAllowingStateLoss();
                    } catch (Throwable throwable1) {
                        Timber.d("   " + throwable + "     " + throwable1, new Object[0]);

                    }

                }

                return true;

            }
            case R.id.settings: {

                Intent intent = new Intent(this, SettingMusicPlayerActivity.class);
                startActivity(intent);
                return true;

            }
            case R.id.menu_sleep_timer: {

                // The dialog goes through the fragment manager so it survives configuration
                // changes.
                new SleepTimerDialog().show(getSupportFragmentManager(), "ADD_TO_PLAY_LIST");

                return true;

            }

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check matters because personalInfoManager is only assigned on the ads path in
        // onCreate.
        if (personalInfoManager != null) {
            personalInfoManager.unsubscribeConsentStatusChangeListener(consentListener);
        }
        consentListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void updateBottomSheet(boolean state) {
        // Lets the player fragment lock or unlock dragging of the bottom sheet.
        bottomSheetBehavior.setDraggable(state);
    }

}
