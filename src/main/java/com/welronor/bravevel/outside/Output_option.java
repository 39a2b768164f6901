/*
 * Shows the saved file's name and a three-column grid of audio tools. A tap on a tool runs
 * TempWork, which passes the file through unchanged when its extension and content pass
 * MediaUtils' support checks, and otherwise converts it to a temp mp3 first. TempWork keeps only a
 * weak reference to the screen. When it finishes, it dismisses its dialog, drops the result if the
 * screen is gone, and starts the tool named by TOOL_CLASSES at the tapped position with the path
 * as the extra "SONG". openTool starts both the player and the tools, so a screen missing from the
 * app gives a toast instead of a crash.
 */
package com.welronor.bravevel.outside;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import java.lang.ref.WeakReference;

import app.ads.BaseActivity;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.outputoption.callbacks.OutputOptionProgressListener;
import app.outputoption.callbacks.OutputOptionRunnable;
import app.outputoption.callbacks.ToolListAdapter;
import app.ui.binding.OutputOptionBinding;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * "What next" for a file a tool has just saved (extra "SONG", its path): a card that plays it and
 * a grid of the tools that can take it on.
 */
public class Output_option extends BaseActivity implements ToolListAdapter.OnToolClickListener {

    /**
     * The tools of the grid, in ToolListAdapter's icon order.
     */
    public static final String[] TOOL_CLASSES = {
            "com.welronor.bravevel.trim_new.TrimActivitySingleWave",
            "com.welronor.bravevel.mixing.MixingActivity",
            "com.welronor.bravevel.merge.MergeActivity",
            "com.welronor.bravevel.tag_editor.TagEditor",
            "com.welronor.bravevel.converter.AudioConverter",
            "com.welronor.bravevel.split.AudioSplit",
            "com.welronor.bravevel.reverse.AudioReverse",
            "com.welronor.bravevel.magic.MagicActivity",
            "com.welronor.bravevel.add_song_effect.AddSongEffect",
            "com.welronor.bravevel.karaoke.AudioKaraoke"};

    /**
     * The saved file's path from the extra "SONG"; TempWork reads it on its background thread.
     */
    public String songPath;
    public OutputOptionBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OutputOptionBinding.inflate(getLayoutInflater());
        setContentView(binding.rootLayout);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        songPath = getIntent().getStringExtra("SONG");

        TextView title = findViewById(R.id.output_title);
        title.setText(MediaUtils.getFileBaseName(songPath));
        findViewById(R.id.play_activity).setOnClickListener(v -> openPlayer());

        // Three columns; the position a cell reports indexes TOOL_CLASSES directly.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(new ToolListAdapter(this, this, getResources().getStringArray(R.array.output_option_tools)));

        mBanner = findViewById(R.id.ad_container);
        if (MediaLibrary.adsLoaded && MediaUtils.shouldShowAds(this)) {
            setupBannerAd(this, "YOUR_MOPUB_BANNER_AD_UNIT_ID", mBanner);
        }
        // the library learns of the new file, so the tools' pickers list it too
        new Thread(new OutputOptionRunnable(this)).start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void openPlayer() {
        // The player is reached by class name and goes through openTool, so a missing player
        // activity shows the not-available toast.
        Intent intent = new Intent().setClassName(this, "com.welronor.musicplayer.activities.MusicPlayerActivity");
        intent.putExtra("SONG", songPath);
        openTool(intent);
    }

    @Override
    public void onToolClick(int position) {
        // A null entry stands for a tool with no screen; it gets a toast and no task is started.
        if (TOOL_CLASSES[position] == null) {
            Toast.makeText(this, R.string.tool_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // Every tool tap goes through TempWork, even for a file that needs no conversion, so the
        // support checks run off the main thread.
        new TempWork(this, position).execute(new Void[0]);
    }

    /**
     * Catches ActivityNotFoundException for class names no activity in the app answers to, turning
     * a crash into a toast.
     */
    public void openTool(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.tool_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands the file to the tool at position; a file in a form the tools can't read is converted
     * to mp3 first, showing the progress as "NN % ".
     */
    public static class TempWork extends CoroutineAsyncTask<Void, Void, String> {
        public AdDialogHolder dialogHolder;
        public final int position;

        public TempWork(Output_option activity, int position) {
            // Weak reference so a conversion running after the screen closes doesn't keep it
            // alive.
            activityReference = new WeakReference<>(activity);
            this.position = position;
        }

        @Override
        public void onPreExecute() {
            Output_option activity = (Output_option) activityReference.get();
            // Skipped while finishing; onPostExecute copes with a null dialogHolder.
            if (activity != null && !activity.isFinishing()) {
                dialogHolder = DialogUtils.showProgressDialog(activity, activity.getString(R.string.please_wait));
            }
        }

        @Override
        public String doInBackground(Void... voids) {
            Output_option activity = (Output_option) activityReference.get();
            if (activity == null) {
                return null;
            }
            String path = activity.songPath;
            // Both checks must pass to skip conversion: the extension must be in the supported
            // list and the file itself must read as supported audio. A ".mp3" that fails the
            // content check is still converted.
            if (MediaUtils.isSupportedFormat(MediaUtils.getFileExtension(path)) && MediaUtils.isSupportedAudio(path)) {
                return path;
            }
            String tempPath = MediaUtils.getTempOutputPath(MediaUtils.getFileBaseName(path), "mp3");
            // "-vn" drops any video stream, so a video or a file with cover art still yields audio
            // only; "-y" overwrites an earlier temp file of the same name.
            boolean done = HitroExecution.getInstance().process_temp(new String[]{"-i", path, "-vn", "-acodec", "libmp3lame", "-y", tempPath},
                    activity.getApplicationContext(), new OutputOptionProgressListener(this), path);
            return done ? tempPath : null;
        }

        @Override
        public void onPostExecute(String path) {
            // Dismissed before the activity check, so the dialog doesn't outlive a closed screen.
            if (dialogHolder != null) {
                DialogUtils.dismissDialog(dialogHolder.dialog);
                dialogHolder = null;
            }
            Output_option activity = (Output_option) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Null comes from a missing activity at start or from a failed conversion.
            if (path == null) {
                Toast.makeText(activity, R.string.problem, Toast.LENGTH_SHORT).show();
                return;
            }
            // The tool gets either the original path or the temp mp3 under the same "SONG" key it
            // was started with.
            Intent intent = new Intent().setClassName(activity, TOOL_CLASSES[position]);
            intent.putExtra("SONG", path);
            activity.openTool(intent);
        }
    }
}
