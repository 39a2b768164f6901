package com.welronor.bravevel.song_picker_new;

import android.Manifest;
import android.content.pm.PackageManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.song_picker_new.fragment.ArtistFragment;
import com.welronor.bravevel.song_picker_new.fragment.OutputFragment;
import com.welronor.ffmpeg.HitroExecution;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.norverio.FolderHintListener;
import app.norverio.GamezopClickListener;
import app.norverio.OpenAudioClickListener;
import app.norverio.PlayGamesHintListener;
import app.norverio.ReadyFlagSetter;
import app.norverio.RecordingHintListener;
import app.norverio.RecordingPermissionDialogListener;
import app.norverio.SongSelectorCallback;
import app.recorder2.RecorderDialog;
import app.norverio.RefreshClickListener;
import app.norverio.RefreshHintListener;
import app.norverio.SettingsPermissionListener;
import app.norverio.SongSearchListener;
import app.norverio.SongSelectorProgressListener;
import app.norverio.StoragePermissionClickListener;
import app.norverio.ui.AlbumListFragment;
import app.norverio.ui.NorveRioFragment;
import app.norverio.ui.TrackListFragment;
import app.util.AppPreferences;
import app.util.MediaUtils;
import app.util2.DialogUtils;

import java.io.File;

/**
 * Picks one song for a tool from the songs, albums, artists, folders or the app's own outputs, the
 * system file picker or a quick recording. Opened with "CLASS" (a home-screen tile type) it hands
 * the song to that tile's tool as "SONG"; opened with "MIXING" or "MERGING" it returns the song to
 * the caller (request 111).
 */
public class SongSelector extends BaseActivity {

    /**
     * The tile type the picked song goes to; static so that the album, artist and folder lists,
     * which are opened without it, hand their song to the same tool.
     */
    public static int selectionMode = -1;

    public boolean ready = true;
    public boolean canRefresh = true;
    public boolean returnResult;
    public ContentLoadingProgressBar refreshProgress;
    public AppPreferences appSettings;

    public NorveRioFragment songListFragment;
    public TrackListFragment trackListFragment;
    public ArtistFragment artistFragment;
    public AlbumListFragment albumListFragment;
    public OutputFragment outputFragment;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SearchView searchView;
    public View permissionLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_selector);
        appSettings = AppPreferences.getInstance(this);

        Intent intent = getIntent();
        returnResult = intent.getBooleanExtra("MIXING", false) || intent.getBooleanExtra("MERGING", false);
        // Opened from inside the trim editor or the mixing help the picked song goes to that tool.
        if (intent.hasExtra("TRIM_NEW")) {
            selectionMode = 0;
        } else if (intent.hasExtra("MIXING_HELP")) {
            selectionMode = 1;
        } else {
            selectionMode = intent.getIntExtra("CLASS", -1);
        }

        viewPager = findViewById(R.id.view_pager);
        // All five pages stay alive so that a search reaches every list.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), this));
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SongSearchListener(this));

        refreshProgress = findViewById(R.id.refresh_progress);
        refreshProgress.hide();
        View refresh = findViewById(R.id.refresh);
        refresh.setOnClickListener(new RefreshClickListener(this));
        refresh.setOnLongClickListener(new RefreshHintListener(this));
        View openFile = findViewById(R.id.open_file);
        openFile.setOnClickListener(new OpenAudioClickListener(this));
        openFile.setOnLongClickListener(new FolderHintListener(this));
        View record = findViewById(R.id.record);
        record.setOnLongClickListener(new RecordingHintListener(this));
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRecorder();
            }
        });
        View games = findViewById(R.id.games);
        games.setOnClickListener(new GamezopClickListener(this));
        games.setOnLongClickListener(new PlayGamesHintListener(this));

        permissionLayout = findViewById(R.id.permission_layout);
        findViewById(R.id.allow_permission).setOnClickListener(new StoragePermissionClickListener(this));

        setupBannerAd(this, "YOUR_MOPUB_BANNER_AD_UNIT_ID", (MoPubView) findViewById(R.id.ad_container));

        if (hasPermissions()) {
            onPermissionsGranted();
        } else {
            ActivityCompat.requestPermissions(this, BaseActivity.permissions, 101);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tool that saved a new file since the last load sets the flag; the lists load again.
        if (MediaLibrary.trimEnabled && MediaLibrary.normalizeEnabled && canRefresh) {
            MediaLibrary.trimEnabled = false;
            canRefresh = false;
            refreshProgress.show();
            new Refresh(this).execute(new Void[0]);
        }
    }

    public final boolean hasPermissions() {
        for (String permission : BaseActivity.permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the lists and loads the library once; later loads go through the refresh button.
     */
    public void onPermissionsGranted() {
        permissionLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        if (!MediaLibrary.normalizeEnabled && canRefresh) {
            canRefresh = false;
            refreshProgress.show();
            new Refresh(this).execute(new Void[0]);
        }
    }

    /**
     * The positive button asks again when requestDirectly is set, else it opens the app's settings
     * page.
     */
    public void showPermissionDialog(Activity activity, String title, String message, boolean requestDirectly) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.grant, new SettingsPermissionListener(this, requestDirectly, (AppCompatActivity) activity));
        builder.setNegativeButton(R.string.cancel, null);
        DialogUtils.showDialog(activity, builder);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (hasPermissions()) {
                onPermissionsGranted();
            } else {
                // No rationale after a refusal means "don't ask again": only the settings page is left.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, BaseActivity.permissions[1])) {
                    appSettings.permissionDeniedForever = true;
                }
                permissionLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void filterSongs(String query) {
        if (songListFragment != null) songListFragment.filterTracks(query);
        if (trackListFragment != null) trackListFragment.filterTracks(query);
        if (artistFragment != null) artistFragment.filterTracks(query);
        if (albumListFragment != null) albumListFragment.filterTracks(query);
        if (outputFragment != null) outputFragment.filterTracks(query);
    }

    public final void showAll() {
        if (songListFragment != null) songListFragment.showAll();
        if (trackListFragment != null) trackListFragment.showAll();
        if (artistFragment != null) artistFragment.showAll();
        if (albumListFragment != null) albumListFragment.showAll();
        if (outputFragment != null) outputFragment.showAll();
    }

    /**
     * The record button: a quick recording (RecorderDialog) whose take comes back through
     * SongSelectorCallback to onSongSelected.
     */
    public void openRecorder() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this).setMessage(R.string.recording_permission_need_msg)
                    .setPositiveButton(R.string.ok, new RecordingPermissionDialogListener(this, this)).show();
            return;
        }
        RecorderDialog dialog = new RecorderDialog();
        dialog.listener = new SongSelectorCallback(this, dialog);
        dialog.show(getSupportFragmentManager(), "REC_DIALOG");
    }

    /**
     * A song picked in a list, from the file picker or just recorded. A file the tool can't take is
     * converted first.
     */
    public void onSongSelected(View view, Song song, Fragment fragment, SongSelector selector) {
        // One pick at a time: a second tap while the first is handed on is dropped.
        if (!ready) {
            return;
        }
        if (song == null || song.getPath() == null || !new File(song.getPath()).exists()) {
            Toast.makeText(this, R.string.problem_cant_find, Toast.LENGTH_SHORT).show();
            return;
        }
        ready = false;
        new Handler().postDelayed(new ReadyFlagSetter(this), 1000);
        String path = song.getPath();
        if (needsConversion(path)) {
            new TempWork(this, view, path).execute(new Void[0]);
        } else {
            deliver(view, path);
        }
    }

    public final void deliver(View view, String path) {
        if (returnResult) {
            setResult(RESULT_OK, new Intent().putExtra("SONG", path));
            finish();
            return;
        }
        if (!openTool(this, view, path)) {
            setResult(RESULT_OK, new Intent().putExtra("SONG", path));
            finish();
        } else if (getIntent().hasExtra("MIXING_HELP") || getIntent().hasExtra("TRIM_NEW")) {
            finish();
        }
    }

    /**
     * The tool of each home-screen tile that works on a song, by the tile's type (the icons of
     * app.list.ItemAdapter, and the output pages of app.output.pages.OutputPagerAdapter, which follow
     * the same order). Tiles without a song (recorder, text to speech, speech to text, the video
     * tools, the generators, media info) are not opened through the picker. Class names, so that a
     * tool not in the build yet is reached once it is.
     */
    public static String toolClassName(Context context, int type) {
        switch (type) {
            case 0:
                // The trim setting ("default_trim"): true the single waveform, false the two-waveform editor.
                return AppPreferences.getInstance(context).prefs.getBoolean("default_trim", true)
                        ? "com.welronor.bravevel.trim_new.TrimActivitySingleWave"
                        : "com.welronor.bravevel.trim.TrimActivityDoubleWave";
            case 1:
                return "com.welronor.bravevel.mixing.MixingActivity";
            case 2:
                return "com.welronor.bravevel.merge.MergeActivity";
            case 3:
                return "com.welronor.bravevel.tag_editor.TagEditor";
            case 4:
                return "com.welronor.bravevel.converter.AudioConverter";
            case 6:
                return "com.welronor.bravevel.split.AudioSplit";
            case 7:
                return "com.welronor.bravevel.reverse.AudioReverse";
            case 8:
                return "com.welronor.bravevel.magic.MagicActivity";
            case 9:
                return "com.welronor.bravevel.add_song_effect.AddSongEffect";
            case 12:
                return "com.welronor.bravevel.karaoke.AudioKaraoke";
            case 14:
                return "com.welronor.bravevel.lr_splitter.LR_Splitter";
            case 15:
                return "com.welronor.bravevel.normalise.AudioNormalize";
            case 16:
                return "com.welronor.bravevel.speed_changer.BrariLor";
            case 17:
                return "com.welronor.bravevel.karaoke.KaraokeRecorderActivity";
            case 19:
                return "com.welronor.bravevel.silence.SilenceRemover";
            case 20:
                return "com.welronor.bravevel.noise.QuanoVan";
            case 21:
                return "com.welronor.bravevel.multi.MultiActivity";
            case 22:
                return "com.welronor.bravevel.audio_effects.AudioEffects";
            case 23:
                return "com.welronor.bravevel.channel_manipulation.ChannelManipulation";
            case 24:
                return "com.welronor.bravevel.pro_speed_changer.ProBrariLor";
            case 25:
                return "com.welronor.bravevel.equalizer.ProEqualizer";
            case 26:
                return "com.welronor.bravevel.jalbera.JalbeRa";
            case 30:
                return "com.welronor.bravevel.sound_mastering.SoundMasteringActivity";
            default:
                return null;
        }
    }

    /**
     * Opens the tool of selectionMode with the song; false when that mode has no tool.
     */
    public static boolean openTool(Activity activity, View view, String path) {
        String className = toolClassName(activity, selectionMode);
        if (className == null) {
            return false;
        }
        Intent intent = new Intent().setClassName(activity, className).putExtra("SONG", path);
        try {
            if (view != null && view.getTransitionName() != null && MediaLibrary.keepOriginal) {
                activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, view.getTransitionName()).toBundle());
            } else {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.problem, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * The formats the tools read are mp3, wav, aac, m4a, ogg, opus, oga, mp4 and flac, with an
     * audio stream that matches the extension.
     */
    public static boolean needsConversion(String path) {
        return !MediaUtils.isSupportedFormat(MediaUtils.getFileExtension(path)) || MediaUtils.getAudioStatus(path) != 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12345) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                String path = MediaUtils.getPathFromUri(uri, this);
                Song song = path == null ? null : MediaUtils.findSongByPath(path);
                onSongSelected(null, song, null, this);
            }
        } else if (requestCode == 111) {
            // A song picked in an album, artist or folder list in result mode goes on to the caller.
            if (resultCode == RESULT_OK && data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (requestCode == 101) {
            if (hasPermissions()) {
                onPermissionsGranted();
            }
        }
    }

    /**
     * Loads the songs, albums and folders from the MediaStore again, then refills every list.
     */
    public static final class Refresh extends AsyncTask<Void, Void, Void> {
        public final SongSelector selector;
        public final Context context;

        public Refresh(SongSelector selector) {
            this.selector = selector;
            this.context = selector.getApplicationContext();
        }

        @Override
        public Void doInBackground(Void... voids) {
            MediaUtils.loadSongs(context, MediaLibrary.sortOrder, true);
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            // Songs, then albums and folders: the lists wait on these two flags.
            MediaLibrary.normalizeEnabled = true;
            MediaLibrary.reverseEnabled = true;
            selector.canRefresh = true;
            if (selector.isFinishing() || selector.isDestroyed()) {
                return;
            }
            selector.refreshProgress.hide();
            selector.showAll();
        }
    }

    /**
     * Writes the song as a temp file in a format the tools take, then hands that file on.
     */
    public static final class TempWork extends AsyncTask<Void, Void, Boolean> {
        public final SongSelector selector;
        public final View view;
        public final String source;
        public final String output;
        public AdDialogHolder dialogHolder;

        public TempWork(SongSelector selector, View view, String source) {
            this.selector = selector;
            this.view = view;
            this.source = source;
            this.output = MediaUtils.getTempOutputPath(MediaUtils.getFileBaseName(new File(source).getName()), MediaUtils.getSupportedExtension(source));
        }

        @Override
        public void onPreExecute() {
            dialogHolder = DialogUtils.showProgressDialog(selector, selector.getString(R.string.converting));
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            String[] command = {"-i", source, "-vn", "-y", output};
            return HitroExecution.getInstance().process_temp(command, selector, new SongSelectorProgressListener(this), source);
        }

        @Override
        public void onPostExecute(Boolean done) {
            if (dialogHolder != null) {
                DialogUtils.dismissDialog(dialogHolder.dialog);
                dialogHolder = null;
            }
            if (selector.isFinishing() || selector.isDestroyed()) {
                return;
            }
            if (done && new File(output).exists()) {
                selector.deliver(view, output);
            } else {
                Toast.makeText(selector, R.string.problem, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The five lists as tabs.
     */
    public static final class PagerAdapter extends FragmentPagerAdapter {
        public final SongSelector selector;

        public PagerAdapter(FragmentManager fm, SongSelector selector) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.selector = selector;
        }

        @Override
        public int getCount() {
            return 5;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new NorveRioFragment();
                case 1:
                    return new TrackListFragment();
                case 2:
                    return new ArtistFragment();
                case 3:
                    return new AlbumListFragment();
                default:
                    return new OutputFragment();
            }
        }

        /**
         * Keeps each page in the selector's field, also when the manager gives back a page it kept.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    selector.songListFragment = (NorveRioFragment) fragment;
                    break;
                case 1:
                    selector.trackListFragment = (TrackListFragment) fragment;
                    break;
                case 2:
                    selector.artistFragment = (ArtistFragment) fragment;
                    break;
                case 3:
                    selector.albumListFragment = (AlbumListFragment) fragment;
                    break;
                default:
                    selector.outputFragment = (OutputFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return selector.getString(R.string.tab_songs);
                case 1:
                    return selector.getString(R.string.tab_albums);
                case 2:
                    return selector.getString(R.string.tab_artists);
                case 3:
                    return selector.getString(R.string.tab_folders);
                default:
                    return selector.getString(R.string.tab_outputs);
            }
        }
    }
}
