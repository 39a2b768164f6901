/*
 * Builds the screen for turning one song into a video, found by the path in the "SONG" extra; the
 * activity finishes at once when no song matches. Each listener gets this activity and works
 * through its public fields: size, visualisation type, picked image and output name. Picking an
 * image goes out through pickImage and comes back in onActivityResult, which decodes a downscaled
 * copy with loadBitmapFromUri and shows it. resizeBitmap and getDefaultBitmap make the still
 * frames. As HitroExecution's FFmpegInterface, the activity gets the end or failure of the
 * conversion and then scans, announces and shows the written file.
 */
package com.welronor.bravevel.jalbera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welronor.bravevel.miniplayer.PlayLayoutMini;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import java.io.InputStream;

import app.ads.BaseActivity;
import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.main.playback.SongPlayerDialog;
import app.jalbera.listeners.ConvertClickListener;
import app.jalbera.listeners.EditFocusListener;
import app.jalbera.listeners.PickImageClickListener;
import app.jalbera.listeners.PlayerButtonsListener;
import app.jalbera.listeners.RadioCheckedListener;
import app.jalbera.listeners.RequiredFieldWatcher;
import app.jalbera.listeners.ResolutionItemClickListener;
import app.text.StringHelper;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util2.DialogUtils;
import timber.log.Timber;

/**
 * Makes an mp4 of a song (extra "SONG", its path): a still image (picked, or the default artwork)
 * over the whole song, or one of ffmpeg's audio visualisations; the result goes to the "波形音视"
 * folder.
 */
public class JalbeRa extends BaseActivity implements HitroExecution.FFmpegInterface {

    /**
     * Request code that onActivityResult checks to tell the image pick apart from other results.
     */
    public static final int PICK_IMAGE = 1201;

    public Song song;
    /**
     * Stays null until a picked image decodes; a failed decode sets it back to null, so it only
     * ever points at the image shown in the preview.
     */
    public Uri imageUri;
    /** The video size, from the resolution list (its first entry until one is chosen). */
    public int videoWidth = 320;
    public int videoHeight = 240;
    /** 0 the image, 1 to 9 the visualisations of ConvertClickListener. */
    public int visualizationType;
    public RadioGroup scaleTypeGroup;
    public EditText outputNameEditText;
    public PlayLayoutMini audioPlayer;
    public Button convertButton;
    public LinearLayout imageOptionsLayout;
    public ImageView imagePreview;
    /**
     * Read by onEnd for the media scan, the notifier and the saved dialog.
     */
    public String outputPath;
    /**
     * The song title made file-safe; it is also the first text of the name box.
     */
    public String defaultOutputName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null song returns before setContentView, so none of the view fields are set on that
        // path.
        song = MediaLibrary.loadSongByPath(getIntent().getStringExtra("SONG"));
        if (song == null) {
            Toast.makeText(this, R.string.problem_cant_find, Toast.LENGTH_SHORT).show();
            finish();
            // finish() does not end onCreate; without this return the code would go on with a null
            // song.
            return;
        }
        setContentView(R.layout.activity_jalbera);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The banner shows only when ads are loaded and MediaUtils allows them; otherwise it is
        // hidden so it takes no room.
        mBanner = findViewById(R.id.ad_container);
        if (MediaLibrary.adsLoaded && MediaUtils.shouldShowAds(this)) {
            setupBannerAd(this, "YOUR_MOPUB_BANNER_AD_UNIT_ID", mBanner);
        } else {
            mBanner.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.song_name)).setText(song.getTitle());
        audioPlayer = findViewById(R.id.audio_player);
        audioPlayer.setOnButtonsClickListener(new PlayerButtonsListener(this));

        imageOptionsLayout = findViewById(R.id.image_options);
        imagePreview = findViewById(R.id.image_preview);
        // The preview starts with the same artwork getDefaultBitmap draws for a video with no
        // picked image.
        imagePreview.setImageResource(R.drawable.default_artwork_dark_small);
        findViewById(R.id.choose_image).setOnClickListener(new PickImageClickListener(this));
        scaleTypeGroup = findViewById(R.id.scale_type);
        scaleTypeGroup.check(R.id.default_image);

        RadioGroup typeGroup = findViewById(R.id.visualization_group);
        // Checked before the listener is attached, so this first check does not reach
        // RadioCheckedListener.
        typeGroup.check(R.id.image);
        typeGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));

        AutoCompleteTextView resolution = findViewById(R.id.resolution_spinner);
        resolution.setAdapter(ArrayAdapter.createFromResource(this, R.array.video_resolution, R.layout.dropdown_menu_popup_item));
        // Shows the first resolution entry, which matches the 320x240 field defaults.
        StringHelper.setTextFromAdapter(resolution, 0, false);
        resolution.setOnItemClickListener(new ResolutionItemClickListener(this));
        // A tap opens the list at once instead of waiting for typed text.
        resolution.setOnClickListener(v -> resolution.showDropDown());

        defaultOutputName = MediaUtils.getSafeFileName(song.getTitle());
        outputNameEditText = findViewById(R.id.output_name);
        outputNameEditText.setText(defaultOutputName);
        outputNameEditText.setFilters(new InputFilter[]{new FileNameFilter()});
        outputNameEditText.setOnFocusChangeListener(new EditFocusListener(this));
        // Both listeners are attached after setText, so filling in the default name triggers
        // neither.
        outputNameEditText.addTextChangedListener(new RequiredFieldWatcher(this));

        convertButton = findViewById(R.id.convert);
        convertButton.setOnClickListener(new ConvertClickListener(this));
    }

    /** Asks another app for an image; the answer comes to onActivityResult. */
    public void pickImage() {
        // CATEGORY_OPENABLE asks for content that can be opened as a stream, which
        // loadBitmapFromUri needs.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, PICK_IMAGE);
        } catch (Throwable error) {
            Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no uri, leaves the current image and preview as they are.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            try {
                Bitmap picked = loadBitmapFromUri(imageUri);
                // decodeStream gives null for data that is not an image; throwing here sends that
                // case down the same reset path as a read error.
                if (picked == null) throw new IllegalArgumentException("not an image: " + imageUri);
                imagePreview.setImageBitmap(picked);
            } catch (Throwable error) {
                Timber.d(error);
                imageUri = null;
                Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The default artwork, drawn on a square, for a video without a chosen image. */
    public Bitmap getDefaultBitmap() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.default_artwork_dark_small);
        // The square uses the longer side, so 320x240 gives 320x320.
        int size = Math.max(videoWidth, videoHeight);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        // The artwork is stretched over the whole square, and the black fill shows through any
        // transparent parts.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes the image at uri, halving its size until neither side is above 2048 pixels (the
     * video sizes go up to 1920x1080); null when it can't be read.
     */
    public Bitmap loadBitmapFromUri(Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // First pass reads only the dimensions into bounds and allocates no pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Each halving is a power of two: 5000x3000 gives 2500x1500 at 2, then 1250x750 at 4, and
        // the loop stops there. If bounds could not be read, outWidth is negative and the sample
        // size stays 1.
        while (bounds.outWidth / options.inSampleSize > 2048 || bounds.outHeight / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        // The first stream was used up by the bounds pass, so a new one is opened for the real
        // decode.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * The bitmap scaled to fit inside width x height, keeping its proportions, centred on black
     * bars: a picture of exactly the video size.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.BLACK);
        // The smaller ratio makes the whole picture fit: 1000x1000 into 640x360 gives min(0.64,
        // 0.36) = 0.36, so the picture becomes 360x360.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int scaledWidth = Math.round(bitmap.getWidth() * scale);
        int scaledHeight = Math.round(bitmap.getHeight() * scale);
        // Centres the picture: (640 - 360) / 2 = 140 on each side and a top of 0, leaving black
        // bars left and right.
        int left = (width - scaledWidth) / 2;
        int top = (height - scaledHeight) / 2;
        // A null source rect draws the whole bitmap into the target rect, scaling it on the way.
        canvas.drawBitmap(bitmap, null, new Rect(left, top, left + scaledWidth, top + scaledHeight), null);
        return result;
    }

    /**
     * The mini player (SongPlayerDialog) plays the song; one shows at a time, under the
     * "MiniPlayerTrim" tag.
     */
    public void showPreview(String path, String name) {
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(path, name);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // A dialog already shown under the tag is removed in the same transaction that shows the
        // new one, so only one is visible.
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
        // The up arrow acts like back and simply closes this screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError() {
        // Only a toast is shown; the screen stays open so the user can try again.
        Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
    }

    /** The video is written: the library learns of it and the saved dialog shows it. */
    @Override
    public void onEnd(boolean result) {
        // The result can come after the user has left the screen; this guard keeps the keyboard,
        // notifier and dialog away from a closing activity.
        if (isFinishing() || isDestroyed()) return;
        MediaUtils.hideKeyboard(this, outputNameEditText);
        // the picker lists the new file when it is opened again
        MediaLibrary.trimEnabled = true;
        // The scan adds the new file to the media store so other apps and lists can see it.
        MediaUtils.scanMediaFile(outputPath, getApplicationContext());
        new OutputNotifier(this, outputPath);
        // The dialog shows the name as it stands in the edit box, beside the full output path.
        DialogUtils.showOutputDialog(this, outputPath, String.valueOf(outputNameEditText.getText()), true);
    }
}
