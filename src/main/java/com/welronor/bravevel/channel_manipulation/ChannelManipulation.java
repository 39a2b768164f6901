package com.welronor.bravevel.channel_manipulation;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ob.audip.R;
import com.welronor.bravevel.coroutineasynctask.CoroutineAsyncTask;
import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import java.lang.ref.WeakReference;

import app.ads.BaseActivity;
import app.audio.lookup.MediaLibrary;
import app.channel.listeners.ChannelCheckedListener;
import app.channel.listeners.ChannelProgressListener;
import app.channel.listeners.NameTextWatcher;
import app.channel.listeners.RenameFocusListener;
import app.channel.listeners.SaveClickListener;
import app.main.playback.SongPlayerDialog;
import app.audio.effect.listener.AdDialogHolder;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;

/**
 * Channel operations on the song given as the extra "SONG": each option of the radio group
 * (ChannelCheckedListener, modes 0 original ... 10 pan left) makes a preview in the temp folder,
 * kept per mode; the save button (SaveClickListener) moves the one shown to 声道处理.
 */
public class ChannelManipulation extends BaseActivity {

    public Song originalSong;
    // the song the page shows: the original (mode 0) or the preview of the chosen mode
    public Song currentSong;
    public int channelMode = 0;
    // the previews made so far, one per mode; a saved one is dropped so choosing it again makes a new one
    public Song monoSong;
    public Song leftToMonoSong;
    public Song rightToMonoSong;
    public Song monoToStereoSong;
    public Song muteLeftSong;
    public Song muteRightSong;
    public Song swapSong;
    public Song mergeSong;
    public Song panRightSong;
    public Song panLeftSong;

    public String[] ffmpegCommand;
    public String outputPath;
    public AdDialogHolder progressDialog;

    public PlayLayoutMini audioPlayer;
    public TextView songTitle;
    public RadioGroup optionGroup;
    public EditText outputNameText;
    public String defaultName;
    public Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        originalSong = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        if (originalSong == null) {
            Toast.makeText(this, R.string.problem_with_song_choose_other, Toast.LENGTH_SHORT).show();
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_manipulation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        songTitle = findViewById(R.id.song_title);
        audioPlayer = findViewById(R.id.player);
        audioPlayer.setOnButtonsClickListener(new PlayLayoutMini.OnButtonsClickListener() {
            @Override
            public void onPlayPauseClicked() {
                showPreview(currentSong.getPath(), currentSong.getTitle());
            }
        });
        currentSong = MediaUtils.copySong(originalSong);
        loadCurrentSong();

        optionGroup = findViewById(R.id.channel_group);
        optionGroup.setOnCheckedChangeListener(new ChannelCheckedListener(this));

        outputNameText = findViewById(R.id.output_name);
        defaultName = MediaUtils.getSafeFileName(originalSong.getTitle());
        outputNameText.setText(defaultName);
        outputNameText.setFilters(new InputFilter[]{new FileNameFilter()});
        outputNameText.setOnFocusChangeListener(new RenameFocusListener(this));
        outputNameText.addTextChangedListener(new NameTextWatcher(this));

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Shows currentSong on the page; its play button plays it in the mini player.
     */
    public void loadCurrentSong() {
        songTitle.setText(currentSong.getTitle());
    }

    /**
     * Plays a file in the mini player; one shows at a time, under the "MiniPlayerTrim" tag.
     */
    public void showPreview(String path, String name) {
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(path, name);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = manager.findFragmentByTag("MiniPlayerTrim");
        if (shown != null) {
            transaction.remove(shown);
        }
        if (!playerDialog.isAdded()) {
            playerDialog.show(transaction, "MiniPlayerTrim");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Runs ffmpegCommand into outputPath off the UI thread (the progress as "NN % " in
     * progressDialog), then keeps the preview for the mode it was made for and shows it.
     */
    public static class FFmpegWork extends CoroutineAsyncTask<String, Void, Boolean> {
        public final int mode;

        public FFmpegWork(ChannelManipulation activity) {
            activityReference = new WeakReference<>(activity);
            mode = activity.channelMode;
        }

        @Override
        public Boolean doInBackground(String... params) {
            ChannelManipulation activity = (ChannelManipulation) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
            return HitroExecution.getInstance().process_temp(activity.ffmpegCommand, activity.getApplicationContext(),
                    new ChannelProgressListener(activity), activity.originalSong.getPath());
        }

        @Override
        public void onPostExecute(Boolean success) {
            ChannelManipulation activity = (ChannelManipulation) activityReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (activity.progressDialog != null) {
                DialogUtils.dismissDialog(activity.progressDialog.dialog);
                activity.progressDialog = null;
            }
            Song song = success ? MediaLibrary.loadSongByPath(activity.outputPath) : null;
            if (song == null) {
                Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mode == 1) {
                activity.monoSong = song;
            } else if (mode == 2) {
                activity.leftToMonoSong = song;
            } else if (mode == 3) {
                activity.rightToMonoSong = song;
            } else if (mode == 4) {
                activity.monoToStereoSong = song;
            } else if (mode == 5) {
                activity.muteLeftSong = song;
            } else if (mode == 6) {
                activity.muteRightSong = song;
            } else if (mode == 7) {
                activity.swapSong = song;
            } else if (mode == 8) {
                activity.mergeSong = song;
            } else if (mode == 9) {
                activity.panRightSong = song;
            } else if (mode == 10) {
                activity.panLeftSong = song;
            }
            // a preview that comes in after another option was chosen is kept, not shown
            if (mode == activity.channelMode) {
                activity.currentSong = song;
                activity.loadCurrentSong();
            }
        }
    }
}
