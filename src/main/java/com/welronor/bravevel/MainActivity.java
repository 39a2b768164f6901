package com.welronor.bravevel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;
import com.welronor.bravevel.output.OutputActivity;
import com.welronor.bravevel.setting.SettingActivity;
import com.welronor.bravevel.song_picker_new.SongSelector;

import java.io.File;
import java.util.ArrayList;

import app.ads.BaseActivity;
import app.audio.effect.listener.BillingActivityLaunchListener;
import app.audio.effect.listener.DownloadProgressDialog;
import app.audio.effect.listener.MainActivityDialogClickListener;
import app.audio.effect.listener.OpenBillingClickListener;
import app.audio.effect.listener.PreviewFragment;
import app.list.ItemAdapter;
import app.list.ListItem;
import app.list.StringAdapter;
import app.main.BackgroundSetupRunnable;
import app.main.ConsentChangeListener;
import app.main.DownloadProgressRunnable;
import app.main.DownloadStartRunnable;
import app.main.ErrorToastRunnable;
import app.main.GamezopClickListener;
import app.main.InstallProgressRunnable;
import app.main.MainActivityIntentRunnable;
import app.main.MainActivityUiRunnable;
import app.main.MusicPlayerButtonListener;
import app.main.OpenSongSelectorRunnable;
import app.main.PurchaseResultListener;
import app.main.RecordingPermissionDeniedListener;
import app.main.SdkInitFinishedListener;
import app.main.StoragePermissionClickListener;
import app.main.StoragePermissionDialogListener;
import app.main.StorageRequestDialogListener;
import app.main.UpdateDownloadingListener;
import app.main.UpdatePendingListener;
import app.main.config.AppState;
import app.swipe.ItemTouchCallback;
import app.util.AppPreferences;
import app.util.MediaUtils;
import app.util2.DialogUtils;
import timber.log.Timber;

/**
 * The home screen: the grid of tool tiles, the music player, the outputs, the settings and the
 * upgrade. A tile's type is its number in app.list's icon table; TILES below says how each one
 * opens. Pro tiles open only once the app is purchased, otherwise they offer the upgrade screen.
 */
public class MainActivity extends BaseActivity implements ItemAdapter.ActivityHost, StringAdapter.StringHost {

    // How a tile opens its tool:
    // SONG: the song picker, with extra "CLASS" = the tile's type; the picker hands the song to
    // the tool of that type (SongSelector's table).
    public static final int SONG = 0;
    // VIDEO: the video gallery, with extra "CLASS" = the tile's type; it hands the video on.
    public static final int VIDEO = 1;
    // SCREEN: the tool's own screen, which needs no song.
    public static final int SCREEN = 2;
    // RECORD: the recording-setup dialog, which starts the recorder.
    public static final int RECORD = 3;
    // MODULE: the sound effects come as a feature module: downloaded first, then the picker.
    public static final int MODULE = 4;

    public static final String VIDEO_GALLERY = "com.welronor.bravevel.videogallery.VideoGallery";
    public static final String SOUND_EFFECTS_MODULE = "sfx";

    /**
     * The tiles, in the order shown: type (ItemAdapter's icon), label, how it opens, the screen of
     * a SCREEN tile (by name: the tools come into the build one by one), and whether it is a pro
     * tool (ItemAdapter shows the pro badge on 23, 24, 25, 28, 29 and 32).
     */
    public static final Object[][] TILES = {
            {0, R.string.tile_trim, SONG, null, false},
            {1, R.string.tile_mix, SONG, null, false},
            {2, R.string.tile_merge, SONG, null, false},
            {3, R.string.tile_tag_editor, SONG, null, false},
            {4, R.string.tile_convert, SONG, null, false},
            {5, R.string.tile_recorder, RECORD, null, false},
            {6, R.string.tile_split, SONG, null, false},
            {7, R.string.tile_reverse, SONG, null, false},
            {8, R.string.tile_voice_changer, SONG, null, false},
            {9, R.string.tile_sound_effects, MODULE, null, false},
            {10, R.string.tile_text_to_speech, SCREEN, "com.welronor.bravevel.tts.TextToSpeechClass", false},
            {11, R.string.tile_video_to_audio, VIDEO, null, false},
            {12, R.string.tile_karaoke, SONG, null, false},
            {13, R.string.tile_speech_to_text, SCREEN, "com.welronor.bravevel.stt.SpeechToText", false},
            {14, R.string.tile_lr_splitter, SONG, null, false},
            {15, R.string.tile_normalise, SONG, null, false},
            {16, R.string.tile_speed, SONG, null, false},
            {17, R.string.tile_karaoke_recorder, SONG, null, false},
            {18, R.string.tile_fun_recorder, SCREEN, "com.welronor.bravevel.fun_recording.FunRecorderActivity", false},
            {19, R.string.tile_silence_remover, SONG, null, false},
            {20, R.string.tile_noise_remover, SONG, null, false},
            {21, R.string.tile_batch, SONG, null, false},
            {22, R.string.tile_audio_effects, SONG, null, false},
            {23, R.string.tile_channels, SONG, null, true},
            {24, R.string.tile_pro_speed, SONG, null, true},
            {25, R.string.tile_equalizer, SONG, null, true},
            {26, R.string.tile_audio_to_video, SONG, null, false},
            {27, R.string.tile_video_mixer, VIDEO, null, false},
            {28, R.string.tile_noise_generator, SCREEN, "com.welronor.bravevel.noise_generator.NoiseGenerator", true},
            {29, R.string.tile_wave_generator, SCREEN, "com.welronor.bravevel.wave_generator.WaveGenerator", true},
            {30, R.string.tile_sound_mastering, SONG, null, false},
            {31, R.string.tile_video_to_gif, VIDEO, null, false},
            {32, R.string.tile_media_info, SCREEN, "com.welronor.bravevel.mediainfo.MediaInfo", true},
            {33, R.string.tile_four_track_mixer, SCREEN, "com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple", false},
    };

    // the screen a tile's tool is opened with, kept while an interstitial is shown
    public static Intent launchIntent;
    // the screen to open once a feature module is installed (posted from the install listener)
    public static Intent pendingIntent;

    public PersonalInfoManager personalInfoManager;
    public AppUpdateManager appUpdateManager;
    public SplitInstallManager fileDownloader;
    public BillingClient billingClient;
    public DownloadProgressDialog downloadDialog;
    public boolean downloadStarted;
    public boolean isInstalling;
    public MoPubView adContainer;
    public InstallStateListener installStateListener;
    public ItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.applyScreenOrientation(this);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        showTiles();
        findViewById(R.id.music_player).setOnClickListener(new MusicPlayerButtonListener(this));
        findViewById(R.id.outputs).setOnClickListener(v -> openActivity(new Intent(this, OutputActivity.class)));
        findViewById(R.id.settings).setOnClickListener(v -> openActivity(new Intent(this, SettingActivity.class)));
        findViewById(R.id.games).setOnClickListener(new GamezopClickListener(this));
        View upgrade = findViewById(R.id.upgrade);
        upgrade.setOnClickListener(new OpenBillingClickListener(this));
        adContainer = findViewById(R.id.ad_container);
        if (AppPreferences.getInstance(this).isPurchased()) {
            upgrade.setVisibility(View.GONE);
        }

        AppState.storagePath = new File(Environment.getExternalStorageDirectory(), "\u97f3\u9891\u5723\u624b").getPath();
        if (hasStoragePermission()) {
            // once per start, not when the screen is made again
            if (savedInstanceState == null) {
                new Thread(new BackgroundSetupRunnable(this)).start();
            }
        } else {
            ActivityCompat.requestPermissions(this, BaseActivity.permissions, 101);
        }

        // the purchase check: the store's owned in-app products unlock the pro tiles
        billingClient = BillingClient.newBuilder(this).setListener((billingResult, purchases) -> { }).build();
        billingClient.startConnection(new PurchaseResultListener(this));

        if (!AppPreferences.getInstance(this).isPurchased()) {
            SdkConfiguration.Builder builder = new SdkConfiguration.Builder("YOUR_AD_UNIT_ID");
            builder.withLogLevel(MoPubLog.LogLevel.INFO);
            MoPub.initializeSdk(this, builder.build(), new SdkInitFinishedListener(this));
            personalInfoManager = MoPub.getPersonalInformationManager();
            if (personalInfoManager != null) {
                personalInfoManager.subscribeConsentStatusChangeListener(new ConsentChangeListener(this));
            }
        }

        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdatePendingListener(this));
        fileDownloader = SplitInstallManagerFactory.create(this);
        installStateListener = new InstallStateListener(this);

        // opened from the notification of a saved recording: show it among the outputs
        String output = getIntent().getStringExtra("RECORDING_OUTPUT");
        if (savedInstanceState == null && output != null) {
            openActivity(new Intent(this, OutputActivity.class).putExtra("RECORDING_OUTPUT", output));
        }
    }

    // the tiles of TILES; two per row in the classic menu, three otherwise
    public void showTiles() {
        ArrayList<ListItem> items = new ArrayList<>();
        for (Object[] tile : TILES) {
            items.add(new ListItem(getString((Integer) tile[1]), (Integer) tile[0]));
        }
        RecyclerView list = findViewById(R.id.tool_list);
        list.setLayoutManager(new GridLayoutManager(this, AppPreferences.getInstance(this).isMenuOptionEnabled() ? 2 : 3));
        adapter = new ItemAdapter(this, this, items);
        list.setAdapter(adapter);
        // a long press drags a tile to another place
        new ItemTouchHelper(new ItemTouchCallback(adapter)).attachToRecyclerView(list);
    }

    public static Object[] tileOf(int type) {
        for (Object[] tile : TILES) {
            if ((Integer) tile[0] == type) {
                return tile;
            }
        }
        return null;
    }

    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void onActivityItemClick(int type) {
        Object[] tile = tileOf(type);
        if (tile == null) {
            return;
        }
        if ((Boolean) tile[4] && !AppPreferences.getInstance(this).isPurchased()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.pro_feature);
            builder.setMessage(R.string.pro_feature_msg);
            builder.setPositiveButton(R.string.upgrade, new BillingActivityLaunchListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            DialogUtils.showDialog(this, builder);
            return;
        }
        if (!hasStoragePermission()) {
            showPermissionDialog(1001, getString(R.string.storage_permission_requirement));
            return;
        }
        switch ((Integer) tile[2]) {
            case SONG:
                launchIntent(new Intent(this, SongSelector.class).putExtra("CLASS", type));
                break;
            case VIDEO:
                launchIntent(new Intent().setClassName(this, VIDEO_GALLERY).putExtra("CLASS", type));
                break;
            case SCREEN:
                launchIntent(new Intent().setClassName(this, (String) tile[3]));
                break;
            case RECORD:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog(101, getString(R.string.recording_permission_need_msg));
                } else if (MediaUtils.prepareFragmentTransaction(this, "recording_dialog") != null) {
                    new PreviewFragment().show(getSupportFragmentManager(), "recording_dialog");
                }
                break;
            case MODULE:
                if (fileDownloader.getInstalledModules().contains(SOUND_EFFECTS_MODULE)) {
                    launchIntent(new Intent(this, SongSelector.class).putExtra("CLASS", type));
                } else if (!isInstalling) {
                    DialogUtils.showConfirmDialog(this, getString(R.string.download_sound_effects),
                            getString(R.string.download_sound_effects_msg), new DownloadStartRunnable(this, SOUND_EFFECTS_MODULE));
                }
                break;
        }
    }

    /**
     * Storage (1001: storage only, 101: all of BaseActivity.permissions) or recording permission
     * refused: the dialog asks again, or opens the app's settings page once Android no longer
     * asks.
     */
    public void showPermissionDialog(int requestCode, String message) {
        boolean canAsk = !AppPreferences.getInstance(this).permissionDeniedForever;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permission_required);
        builder.setMessage(message);
        builder.setCancelable(false);
        if (requestCode == 1001) {
            builder.setPositiveButton(R.string.grant, new StoragePermissionDialogListener(this, canAsk, this));
            builder.setNegativeButton(R.string.cancel, new StoragePermissionClickListener(this, this));
        } else {
            builder.setPositiveButton(R.string.grant, new StorageRequestDialogListener(this, canAsk, this));
            builder.setNegativeButton(R.string.cancel, new RecordingPermissionDeniedListener(this, this));
        }
        DialogUtils.showDialog(this, builder);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 101 && requestCode != 1001) {
            return;
        }
        if (hasStoragePermission()) {
            new Thread(new BackgroundSetupRunnable(this)).start();
        } else {
            // a refusal with no rationale left means "don't ask again"
            AppPreferences.getInstance(this).permissionDeniedForever =
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            showPermissionDialog(requestCode, getString(R.string.storage_permission_requirement));
        }
    }

    /** Opens a tool's screen, after an interstitial where one is ready. */
    public void launchIntent(Intent intent) {
        // a tool whose screen is not in this build
        if (getPackageManager().resolveActivity(intent, 0) == null) {
            Toast.makeText(this, R.string.tool_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        launchIntent = intent;
        if (MediaUtils.shouldShowAds(this)) {
            showInterstitial();
        }
        new Handler(Looper.getMainLooper()).post(new MainActivityIntentRunnable(this));
    }

    /** Opens a screen from any thread (the install listener's callbacks). */
    public void launchActivity(Intent intent) {
        pendingIntent = intent;
        new Handler(Looper.getMainLooper()).post(new MainActivityUiRunnable(this));
    }

    /** Opens one of the home screen's own entries (music player, outputs, settings). */
    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    /** The purchase is known: no ads, no upgrade entry, and the pro tiles lose their badge. */
    public void onPurchased() {
        findViewById(R.id.upgrade).setVisibility(View.GONE);
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        showTiles();
    }

    /** The banner; asked for before the ad SDK has started, it is loaded once it has. */
    public void loadAd(android.app.Activity activity, String adUnitId, View container) {
        if (!AppState.moPubInitialized) {
            AppState.adLoadPending = true;
            return;
        }
        MediaUtils.loadBannerAd(activity, adUnitId, (MoPubView) container);
    }

    public void loadPendingAd() {
        AppState.adLoadPending = false;
        if (MediaUtils.shouldShowAds(this)) {
            loadAd(this, "YOUR_AD_UNIT_ID", adContainer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fileDownloader.registerListener(installStateListener);
        // an update the user started earlier is taken up again
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateDownloadingListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        fileDownloader.unregisterListener(installStateListener);
    }

    @Override
    public void onDestroy() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (AppPreferences.getInstance(this).isRatingEnabled()) {
            // leaving: the last chance to ask for a rating
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.exit_msg);
            builder.setPositiveButton(R.string.exit, (dialog, which) -> finish());
            builder.setNegativeButton(R.string.rate_and_support, new MainActivityDialogClickListener(true, this));
            DialogUtils.showDialog(this, builder);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Follows the download of the sound effects module: progress in the download dialog, then
     * the picker for the sound effects once it is installed.
     */
    public static class InstallStateListener implements SplitInstallStateUpdatedListener {
        public final MainActivity activity;

        public InstallStateListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStateUpdate(SplitInstallSessionState state) {
            // installs that this screen did not start (a language) are not its business
            if (!activity.downloadStarted) {
                return;
            }
            Timber.d("Module install state %d", state.status());
            switch (state.status()) {
                case 2: // downloading
                    activity.isInstalling = true;
                    activity.runOnUiThread(new DownloadProgressRunnable(this, state));
                    break;
                case 4: // installing
                    activity.isInstalling = true;
                    activity.runOnUiThread(new InstallProgressRunnable(this, state));
                    break;
                case 5: // installed
                    activity.downloadStarted = false;
                    activity.runOnUiThread(new OpenSongSelectorRunnable(this));
                    break;
                case 6: // failed
                    activity.downloadStarted = false;
                    activity.isInstalling = false;
                    activity.runOnUiThread(new ErrorToastRunnable(this, state));
                    break;
            }
        }
    }
}
