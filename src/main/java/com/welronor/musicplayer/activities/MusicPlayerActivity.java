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

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.play.core.review.ReviewInfo;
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
import app.player.ui.BottomSheetCallbackAdapter;
import app.mainview.MainViewFragment;
import app.core.player.ui.search.SearchFragment;
import app.notification.PlaybackController;
import app.sleeptimer.SleepTimerDialog;
import app.audio.lookup.MediaLibrary;
import e.k.a.k;
import e.k.a.m;

import java.util.ArrayList;

public class MusicPlayerActivity extends BottomSheetActivity implements BottomSheetCallbackAdapter.PlayerListener {

    public ConsentStatusChangeListener consentListener;
    public PersonalInfoManager personalInfoManager;

    @Override
    public void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            i.a.a.c.b(" intent == null No intent", new Object[0]);
        } else {
            i.a.a.c.b("handleIntent", new Object[0]);
            if (intent.hasExtra("URI")
            ) {
                Uri data = Uri.parse(intent.getStringExtra("URI"));
                if (data == null) {
                    i.a.a.c.a("No uri data");
                    return;
                }
                ArrayList<Song> songs = SongLoader.loadSongs(data, this);
                if (songs != null) {
                    if (songs.size() > 0) {
                        PlaybackController.playSongs(songs);
                        setIntent(new Intent());
                    }
                }
            } else if (intent.hasExtra("SONG")) {

                i.a.a.c.a("1");
                MediaLibrary.selectionMode = true;
                com.welronor.bravevel.pojo.Song song1 = MediaUtils.findSongByPath(intent.getStringExtra("SONG"));
                i.a.a.c.a("2");
                Uri URI = null;
                try {
                    URI = MediaStore.Audio.Media.getContentUriForPath(song1.getPath());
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
                i.a.a.c.a("3", new Object[0]);
                if (song1 != null) {
                    i.a.a.c.a("4");
                    ArrayList<Song> songs = SongLoader.loadSongs(ContentUris.withAppendedId(URI, song1.getSongId()), this);
                    i.a.a.c.a("5");
                    if (songs != null) {
                        if (songs.size() > 0) {
                            i.a.a.c.a("6");
                            PlaybackController.playSongs(songs);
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
        binding = CoordinatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(inState);

        try {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Throwable ignored) {

        }

        binding.frameContainer.setEnabled(false);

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
                i.a.a.c.b("Ads  loaded", new Object[0]);
            } else {
                i.a.a.c.b("Ads not loaded", new Object[0]);
            }

        }

        FragmentManager fragmentManager = K();
        d.p.c.a transaction = new d.p.c.a(fragmentManager);
        transaction.i(R.id.mainViewContainer, new MainViewFragment());
        transaction.e();

        FragmentManager fragmentManager2 = K();
        d.p.c.a transaction2 = new d.p.c.a(fragmentManager2);

        transaction2.i(R.id.dragView, new BottomSheetCallbackAdapter());

        transaction2.e();

        if (AppPreferences.getInstance(MusicPlayerActivity.this).isRatingEnabled()) {
            m.o.a(this, new k.a() {
                @Override
                public void a() {

                }

                @Override
                public void b(String packageName, ReviewInfo reviewInfo, e.e.a.d.a.g.a manager) {

                    MediaUtils.showRating(reviewInfo, manager, MusicPlayerActivity.this);
                }

                @Override
                public void c() {
                    AppPreferences.getInstance(MusicPlayerActivity.this).setRatingEnabled(false);
                }

                @Override
                public void d() {

                }
            });

        }

        MediaLibrary.fadeEnabled = true;
    }

    @Override
    public void expandBottomSheet(int state) {
        // 3: expanded state
        bottomSheetBehavior.M(3);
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

                FragmentManager fragmentManager = K();
                d.p.c.a transaction = new d.p.c.a(fragmentManager);
                transaction.r(K().H(R.id.mainViewContainer));
                transaction.b(R.id.mainViewContainer, new SearchFragment());
                transaction.d(null);
                try {
                    transaction.e();
                } catch (Throwable throwable) {

                    try {
                        transaction.l();
                    } catch (Throwable throwable1) {
                        i.a.a.c.b("   " + throwable + "     " + throwable1, new Object[0]);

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

                new SleepTimerDialog().show(K(), "ADD_TO_PLAY_LIST");

                return true;

            }

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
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
        bottomSheetBehavior.x = state;
    }

}
