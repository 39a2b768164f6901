/*
 * Shows the saved video's name and a two-column grid of video tools. A tap either opens a player
 * or, after a background re-encode or remux into a temp mp4, starts the chosen tool. onToolClick
 * picks the task by extension: mp4 files go through TempWorkMoov, every other extension through
 * TempWork. Both tasks hold the activity only through a weak reference, read videoPath from
 * doInBackground and end in onTempDone, which dismisses the dialog, drops the result if the screen
 * is gone and otherwise calls openTool with the temp path. TOOL_CLASSES is indexed by the adapter
 * position, so its order must follow the grid's.
 */
package com.welronor.bravevel.outside;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.bravevel.video_player.GifPlayer;
import com.welronor.bravevel.video_player.VideoPlayer;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import java.lang.ref.WeakReference;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.outputoption.callbacks.TempWorkMoovProgressListener;
import app.outputoption.callbacks.TempWorkProgressListener;
import app.outputoption.callbacks.ToolListAdapter;
import app.outputoption.callbacks.VideoOutputRunnable;
import app.ui.binding.OutputOptionBinding;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * "What next" for a video or GIF a tool has just saved (extra "SONG", its path): a card that plays
 * it and the video tools that can take it on.
 */
public class OutputOptionVideo extends BaseActivity implements ToolListAdapter.OnToolClickListener {

    /** The video tools of the grid, in ToolListAdapter's icon order; the last entry plays the file. */
    public static final String[] TOOL_CLASSES = {
            "com.welronor.bravevel.welvano.VideoMp3Activity",
            "com.welronor.bravevel.video_mixing.VideoMixing",
            "com.welronor.bravevel.video_gif.SolriBexActivity",
            null};

    /**
     * Path of the saved file from the extra "SONG"; the tasks read it from doInBackground, and a
     * missing extra leaves it null.
     */
    public String videoPath;
    public OutputOptionBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OutputOptionBinding.inflate(getLayoutInflater());
        setContentView(binding.rootLayout);
        setSupportActionBar(binding.toolbar);
        // The support action bar is non-null here because setSupportActionBar has just installed
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        videoPath = getIntent().getStringExtra("SONG");

        TextView title = findViewById(R.id.output_title);
        title.setText(MediaUtils.getFileBaseName(videoPath));
        findViewById(R.id.play_activity).setOnClickListener(v -> openPlayer());

        // Two columns; each cell's position is what onToolClick receives and uses to index
        // TOOL_CLASSES.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.setAdapter(new ToolListAdapter(this, this, getResources().getStringArray(R.array.output_option_video_tools)));

        mBanner = findViewById(R.id.ad_container);
        if (MediaLibrary.adsLoaded && MediaUtils.shouldShowAds(this)) {
            setupBannerAd(this, "YOUR_MOPUB_BANNER_AD_UNIT_ID", mBanner);
        }
        // Started on its own thread so its work stays off the main thread while the screen builds.
        new Thread(new VideoOutputRunnable(this)).start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void openPlayer() {
        // The extension check ignores case, so "clip.GIF" opens GifPlayer and everything else, mp4
        // included, opens VideoPlayer; the players take the path under "path", not "SONG".
        boolean gif = MediaUtils.getFileExtension(videoPath).equalsIgnoreCase("gif");
        Intent intent = new Intent(this, gif ? GifPlayer.class : VideoPlayer.class);
        intent.putExtra("path", videoPath);
        startActivity(intent);
    }

    @Override
    public void onToolClick(int position) {
        // The null last entry marks the play cell, which opens the player directly with no temp
        // copy. For the other cells an mp4 is only remuxed, and any other extension is re-encoded.
        if (TOOL_CLASSES[position] == null) {
            openPlayer();
        } else if (MediaUtils.getFileExtension(videoPath).equalsIgnoreCase("mp4")) {
            new TempWorkMoov(this, position).execute(new Void[0]);
        } else {
            new TempWork(this, position).execute(new Void[0]);
        }
    }

    public void openTool(int position, String path) {
        // The tool is named by a class-name string, so a name that no activity in the app answers
        // to raises ActivityNotFoundException, which the catch turns into a toast.
        Intent intent = new Intent().setClassName(this, TOOL_CLASSES[position]);
        intent.putExtra("SONG", path);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.tool_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared end step of both tasks, run from onPostExecute on the main thread; position is the
     * grid cell that started the task.
     */
    public static void onTempDone(WeakReference<?> reference, AdDialogHolder holder, int position, String path) {
        // The dialog is dismissed before the activity check, so it goes away even when the screen
        // has already finished.
        if (holder != null) {
            DialogUtils.dismissDialog(holder.dialog);
        }
        OutputOptionVideo activity = (OutputOptionVideo) reference.get();
        // The activity may have been collected or closed while ffmpeg ran; starting a tool from a
        // dead screen is skipped.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A null path means either the activity was gone when the work began or process_temp
        // reported failure; both end in the same toast.
        if (path == null) {
            Toast.makeText(activity, R.string.problem, Toast.LENGTH_SHORT).show();
        } else {
            activity.openTool(position, path);
        }
    }

    /**
     * Re-encodes a video that is not mp4 (a GIF too) into an mp4 the video tools read, showing the
     * progress as "NN % ".
     */
    public static class TempWork extends CoroutineAsyncTask<Void, Void, String> {
        public AdDialogHolder dialogHolder;
        public final int position;

        public TempWork(OutputOptionVideo activity, int position) {
            // Only a weak reference is kept, so a long conversion doesn't keep a closed screen
            // alive.
            activityReference = new WeakReference<>(activity);
            this.position = position;
        }

        @Override
        public void onPreExecute() {
            OutputOptionVideo activity = (OutputOptionVideo) activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                // dialogHolder stays null when the screen is already finishing; onTempDone checks
                // for that.
                dialogHolder = DialogUtils.showProgressDialog(activity, activity.getString(R.string.please_wait));
            }
        }

        @Override
        public String doInBackground(Void... voids) {
            OutputOptionVideo activity = (OutputOptionVideo) activityReference.get();
            if (activity == null) {
                return null;
            }
            // The temp name comes from the source's base name with an mp4 extension; "-y" makes
            // ffmpeg overwrite a temp file left there by an earlier run.
            String tempPath = MediaUtils.getTempOutputPath(MediaUtils.getFileBaseName(activity.videoPath), "mp4");
            // The scale filter rounds each side down to an even number, as libx264 with yuv420p
            // needs even dimensions: a 321x241 GIF becomes 320x240.
            boolean done = HitroExecution.getInstance().process_temp(new String[]{"-i", activity.videoPath,
                            "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", "-c:v", "libx264", "-pix_fmt", "yuv420p",
                            "-c:a", "aac", "-y", tempPath},
                    activity.getApplicationContext(), new TempWorkProgressListener(this), activity.videoPath);
            return done ? tempPath : null;
        }

        @Override
        public void onPostExecute(String path) {
            onTempDone(activityReference, dialogHolder, position, path);
            // Cleared so the holder isn't kept after its dialog is gone.
            dialogHolder = null;
        }
    }

    /**
     * Copies an mp4 with its index (the moov atom) moved to the front, so the tools can seek in it
     * from the start; progress as "NN % ".
     */
    public static class TempWorkMoov extends CoroutineAsyncTask<Void, Void, String> {
        public AdDialogHolder dialogHolder;
        public final int position;

        public TempWorkMoov(OutputOptionVideo activity, int position) {
            activityReference = new WeakReference<>(activity);
            this.position = position;
        }

        @Override
        public void onPreExecute() {
            OutputOptionVideo activity = (OutputOptionVideo) activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                dialogHolder = DialogUtils.showProgressDialog(activity, activity.getString(R.string.please_wait));
            }
        }

        @Override
        public String doInBackground(Void... voids) {
            OutputOptionVideo activity = (OutputOptionVideo) activityReference.get();
            if (activity == null) {
                return null;
            }
            String tempPath = MediaUtils.getTempOutputPath(MediaUtils.getFileBaseName(activity.videoPath), "mp4");
            // "-c copy" copies the streams without re-encoding, so this is much faster than
            // TempWork; "+faststart" rewrites the file with the moov atom at the front.
            boolean done = HitroExecution.getInstance().process_temp(new String[]{"-i", activity.videoPath,
                            "-c", "copy", "-movflags", "+faststart", "-y", tempPath},
                    activity.getApplicationContext(), new TempWorkMoovProgressListener(this), activity.videoPath);
            return done ? tempPath : null;
        }

        @Override
        public void onPostExecute(String path) {
            onTempDone(activityReference, dialogHolder, position, path);
            dialogHolder = null;
        }
    }
}
