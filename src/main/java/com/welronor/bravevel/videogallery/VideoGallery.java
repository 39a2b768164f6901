package com.welronor.bravevel.videogallery;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welronor.bravevel.materialleanback.MaterialLeanBack;
import com.welronor.bravevel.outside.OutputOptionVideo;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.gallery.ui.CameraClickListener;
import app.gallery.ui.EmptyClickListener;
import app.gallery.ui.EmptyMaterialListener;
import app.gallery.ui.GalleryViewHolder;
import app.gallery.ui.ItemViewHolder;
import app.gallery.ui.TempWorkMoovProgressListener;
import app.gallery.ui.TempWorkProgressListener;
import app.gallery.ui.VideoItemClickListener;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * The device's videos, a row for each folder, under a tile that records a new one with the camera.
 * Opened from a home-screen video tile with "CLASS" = the tile's type: the picked video is made
 * into an mp4 the video tools read (an mp4 copied with its index in front, any other video
 * re-encoded) and handed to that tile's tool as "SONG".
 */
public class VideoGallery extends BaseActivity {

    /** Request code of the camera's video capture. */
    public static final int INITIAL_VALUE = 1;

    public final ArrayList<VideoFolder> videoFolders = new ArrayList<>();
    public MaterialLeanBack materialLeanBack;
    public GalleryAdapter adapter;
    public TextView emptyText;
    /** The home-screen tile the gallery was opened from (MainActivity.TILES' type). */
    public int toolType;
    /** One pick at a time: false while a picked video is prepared. */
    public boolean ready = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolType = getIntent().getIntExtra("CLASS", -1);

        mBanner = findViewById(R.id.ad_container);
        if (MediaLibrary.adsLoaded && MediaUtils.shouldShowAds(this)) {
            setupBannerAd(this, "YOUR_MOPUB_BANNER_AD_UNIT_ID", mBanner);
        } else {
            mBanner.setVisibility(View.GONE);
        }

        emptyText = findViewById(R.id.no_videos);
        materialLeanBack = findViewById(R.id.material_lean_back);
        materialLeanBack.setCustomizer(EmptyMaterialListener.INSTANCE);
        adapter = new GalleryAdapter(this);
        loadVideos();
    }

    /** Reads the videos on a background thread, then shows them. */
    public void loadVideos() {
        Context context = getApplicationContext();
        new Thread(() -> {
            ArrayList<VideoFolder> folders = queryVideoFolders(context);
            runOnUiThread(() -> showFolders(folders));
        }).start();
    }

    public void showFolders(ArrayList<VideoFolder> folders) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        videoFolders.clear();
        videoFolders.addAll(folders);
        emptyText.setVisibility(videoFolders.isEmpty() ? View.VISIBLE : View.GONE);
        materialLeanBack.setAdapter(adapter);
    }

    /**
     * The MediaStore's videos that exist, newest first, grouped by folder in the order their newest
     * video comes.
     */
    public static ArrayList<VideoFolder> queryVideoFolders(Context context) {
        LinkedHashMap<String, VideoFolder> byFolder = new LinkedHashMap<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                String parent = new File(path).getParent();
                VideoFolder folder = byFolder.get(parent);
                if (folder == null) {
                    String name = cursor.getString(1);
                    folder = new VideoFolder(name != null ? name : new File(parent).getName());
                    byFolder.put(parent, folder);
                }
                folder.getAl_imagePath().add(path);
            }
        } catch (Throwable error) {
            MediaUtils.logException("VideoGallery: " + error);
        }
        return new ArrayList<>(byFolder.values());
    }

    /**
     * A video picked in a row (item, its cell) or just recorded (item null): prepared on a
     * background task, then handed to the tool.
     */
    public void onVideoSelected(VideoGallery gallery, String path, ItemViewHolder item) {
        if (!gallery.ready) {
            return;
        }
        if (path == null || !new File(path).isFile()) {
            Toast.makeText(gallery, R.string.problem_cant_find, Toast.LENGTH_SHORT).show();
            return;
        }
        gallery.ready = false;
        if (MediaUtils.getFileExtension(path).equalsIgnoreCase("mp4")) {
            new TempWorkMoov(gallery, path).execute();
        } else {
            new TempWork(gallery, path).execute();
        }
    }

    /**
     * The tool of each home-screen video tile, by the tile's type (MainActivity.TILES: 11 video to
     * audio, 27 video mixer, 31 video to GIF), as the "what next" screen of a saved video names
     * them; null for any other type.
     */
    public static String toolClassName(int type) {
        switch (type) {
            case 11:
                return OutputOptionVideo.TOOL_CLASSES[0];
            case 27:
                return OutputOptionVideo.TOOL_CLASSES[1];
            case 31:
                return OutputOptionVideo.TOOL_CLASSES[2];
            default:
                return null;
        }
    }

    /** Opens the tile's tool with the prepared video. */
    public void openTool(String path) {
        String className = toolClassName(toolType);
        Intent intent = className == null ? null : new Intent().setClassName(this, className).putExtra("SONG", path);
        if (intent == null || getPackageManager().resolveActivity(intent, 0) == null) {
            Toast.makeText(this, R.string.tool_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(intent);
    }

    public void onTempDone(AdDialogHolder holder, boolean done, String output) {
        if (holder != null) {
            DialogUtils.dismissDialog(holder.dialog);
        }
        ready = true;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (done && new File(output).isFile()) {
            openTool(output);
        } else {
            Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INITIAL_VALUE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String path = MediaUtils.getPathFromUri(uri, this);
            onVideoSelected(this, path, null);
            // the new video gets its place in the rows
            loadVideos();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** The videos of one folder. */
    public static final class VideoFolder {
        public final String folderName;
        public final ArrayList<String> al_imagePath = new ArrayList<>();

        public VideoFolder(String folderName) {
            this.folderName = folderName;
        }

        public ArrayList<String> getAl_imagePath() {
            return al_imagePath;
        }
    }

    /** The rows: the camera tile on top, then a row for each folder, a card for each video. */
    public static final class GalleryAdapter extends MaterialLeanBack.ItemConfig<ItemViewHolder> {
        public final VideoGallery owner;

        public GalleryAdapter(VideoGallery owner) {
            this.owner = owner;
        }

        @Override
        public int getLineCount() {
            return owner.videoFolders.size();
        }

        @Override
        public int getCellsCount(int row) {
            return owner.videoFolders.get(row).getAl_imagePath().size();
        }

        @Override
        public String getTitleForRow(int row) {
            VideoFolder folder = owner.videoFolders.get(row);
            return folder.folderName + " (" + folder.getAl_imagePath().size() + ")";
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int row) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_video_cell, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            view.setOnClickListener(new VideoItemClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int cell) {
            String path = owner.videoFolders.get(holder.row).getAl_imagePath().get(cell);
            holder.title.setText(new File(path).getName());
            Glide.with(owner).load(new File(path)).apply(new RequestOptions().placeholder(R.drawable.ic_video_audio)).into(holder.thumbnail);
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        @Override
        public GalleryViewHolder onCreateHeader(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_camera_tile, parent, false);
            // a tap beside the tile does nothing
            view.setOnClickListener(EmptyClickListener.INSTANCE);
            view.findViewById(R.id.camera).setOnClickListener(new CameraClickListener(this));
            return new GalleryViewHolder(this, view);
        }
    }

    /** Re-encodes a video that is not an mp4 into one, showing the progress as "NN % ". */
    public static final class TempWork extends AsyncTask<Void, Void, Boolean> {
        public final VideoGallery gallery;
        public final String source;
        public final String output;
        public AdDialogHolder progressDialog;

        public TempWork(VideoGallery gallery, String source) {
            this.gallery = gallery;
            this.source = source;
            this.output = MediaUtils.getTempOutputPath(MediaUtils.getFileBaseName(source), "mp4");
        }

        @Override
        public void onPreExecute() {
            progressDialog = DialogUtils.showProgressDialog(gallery, gallery.getString(R.string.please_wait));
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            return HitroExecution.getInstance().process_temp(new String[]{"-i", source,
                            "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", "-c:v", "libx264", "-pix_fmt", "yuv420p",
                            "-c:a", "aac", "-y", output},
                    gallery.getApplicationContext(), new TempWorkProgressListener(this), source);
        }

        @Override
        public void onPostExecute(Boolean done) {
            gallery.onTempDone(progressDialog, done, output);
            progressDialog = null;
        }
    }

    /**
     * Copies an mp4 with its index (the moov atom) moved to the front, so the tools can seek in it
     * from the start; progress as "NN % ".
     */
    public static final class TempWorkMoov extends AsyncTask<Void, Void, Boolean> {
        public final VideoGallery gallery;
        public final String source;
        public final String output;
        public AdDialogHolder progressDialog;

        public TempWorkMoov(VideoGallery gallery, String source) {
            this.gallery = gallery;
            this.source = source;
            this.output = MediaUtils.getTempOutputPath(MediaUtils.getFileBaseName(source), "mp4");
        }

        @Override
        public void onPreExecute() {
            progressDialog = DialogUtils.showProgressDialog(gallery, gallery.getString(R.string.please_wait));
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            return HitroExecution.getInstance().process_temp(new String[]{"-i", source,
                            "-c", "copy", "-movflags", "+faststart", "-y", output},
                    gallery.getApplicationContext(), new TempWorkMoovProgressListener(this), source);
        }

        @Override
        public void onPostExecute(Boolean done) {
            gallery.onTempDone(progressDialog, done, output);
            progressDialog = null;
        }
    }
}
