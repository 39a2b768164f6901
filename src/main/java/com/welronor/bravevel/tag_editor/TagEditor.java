package com.welronor.bravevel.tag_editor;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ob.audip.R;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.nio.charset.Charset;

import app.ads.BaseActivity;
import app.ffmpeg.callback.CharsetListener;
import app.ffmpeg.callback.CommandListener;
import app.ffmpeg.callback.OutputListener;
import app.tag.dialog.HelpDialogFragment;
import app.tag.dialog.PresetDialogFragment;
import app.tag.dialog.SearchDialogFragment;
import app.util.MediaUtils;
import timber.log.Timber;

/**
 * The tag editor (home tile "Tag editor", extra "SONG" = the song's path): the song's tags, read
 * and written with jaudiotagger. The dialogs of app.tag.dialog call back here: the tag and lyrics
 * search (a web search for the checked fields), the charset (the fields read again in the chosen
 * charset), the reset (the tags read from the file again) and the save, whose note is kept as the
 * comment tag.
 */
public class TagEditor extends BaseActivity implements CommandListener, CharsetListener, OutputListener {

    // the edited tags, shown in the fields of FIELD_IDS
    public static final FieldKey[] FIELDS = {FieldKey.TITLE, FieldKey.ARTIST, FieldKey.ALBUM, FieldKey.ALBUM_ARTIST,
            FieldKey.GENRE, FieldKey.YEAR, FieldKey.TRACK, FieldKey.LYRICS};
    public static final int[] FIELD_IDS = {R.id.tag_title, R.id.tag_artist, R.id.tag_album, R.id.tag_album_artist,
            R.id.tag_genre, R.id.tag_year, R.id.tag_track, R.id.tag_lyrics};

    public String songPath;
    public final EditText[] fields = new EditText[FIELDS.length];
    public String comment = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        songPath = getIntent().getStringExtra("SONG");
        if (songPath == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_tag_editor);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.song_title)).setText(new File(songPath).getName());
        for (int i = 0; i < FIELDS.length; i++) {
            fields[i] = findViewById(FIELD_IDS[i]);
        }

        findViewById(R.id.tag_search).setOnClickListener(v -> showSearch(""));
        findViewById(R.id.tag_search_lyrics).setOnClickListener(v -> showSearch(getString(R.string.tag_lyric)));
        findViewById(R.id.tag_encoding).setOnClickListener(v -> showCharsets());
        findViewById(R.id.tag_album_artist_help_button).setOnClickListener(v -> showHelp(4));
        findViewById(R.id.tag_lyrics_help_button).setOnClickListener(v -> showHelp(2));
        findViewById(R.id.tag_reset).setOnClickListener(v -> showReset());
        findViewById(R.id.tag_save).setOnClickListener(v -> showSave());

        if (savedInstanceState == null) {
            readTags();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public String text(FieldKey key) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] == key) {
                return fields[i].getText().toString();
            }
        }
        return "";
    }

    // the file's tags into the fields; a file without tags shows empty fields
    public void readTags() {
        try {
            Tag tag = AudioFileIO.read(new File(songPath)).getTag();
            for (int i = 0; i < FIELDS.length; i++) {
                fields[i].setText(tag == null ? "" : tag.getFirst(FIELDS[i]));
            }
            comment = tag == null ? "" : tag.getFirst(FieldKey.COMMENT);
        } catch (Throwable e) {
            Timber.e(e, "tags of %s", songPath);
            Toast.makeText(this, R.string.tags_not_read, Toast.LENGTH_SHORT).show();
        }
    }

    // the fields and the note into the file (an empty field removes its tag), then the library
    // learns of the change
    public boolean writeTags(String note) {
        try {
            AudioFile audioFile = AudioFileIO.read(new File(songPath));
            Tag tag = audioFile.getTagOrCreateAndSetDefault();
            for (int i = 0; i < FIELDS.length; i++) {
                setField(tag, FIELDS[i], fields[i].getText().toString().trim());
            }
            setField(tag, FieldKey.COMMENT, note.trim());
            audioFile.commit();
            comment = note.trim();
            MediaUtils.scanMediaFile(songPath, getApplicationContext());
            return true;
        } catch (Throwable e) {
            Timber.e(e, "writing the tags of %s", songPath);
            return false;
        }
    }

    public static void setField(Tag tag, FieldKey key, String value) throws Exception {
        if (value.isEmpty()) {
            tag.deleteField(key);
        } else {
            tag.setField(key, value);
        }
    }

    public void showSearch(String lyricsKeyword) {
        SearchDialogFragment dialog = new SearchDialogFragment();
        dialog.mode = 10;
        dialog.searchTitle = getString(lyricsKeyword.isEmpty() ? R.string.tag_search : R.string.tag_search_lyrics);
        dialog.artist = text(FieldKey.ARTIST);
        dialog.album = text(FieldKey.ALBUM);
        dialog.albumHint = getString(R.string.album);
        dialog.titleText = text(FieldKey.TITLE);
        dialog.lyrics = lyricsKeyword;
        dialog.callback = this;
        dialog.show(getSupportFragmentManager(), "tag_search");
    }

    public void showCharsets() {
        PresetDialogFragment dialog = new PresetDialogFragment();
        dialog.sampleTitle = text(FieldKey.TITLE);
        dialog.sampleBody = text(FieldKey.ARTIST);
        dialog.callback = this;
        dialog.show(getSupportFragmentManager(), "tag_charset");
    }

    public void showHelp(int mode) {
        HelpDialogFragment dialog = new HelpDialogFragment();
        dialog.mode = mode;
        dialog.show(getSupportFragmentManager(), "tag_help");
    }

    public void showReset() {
        SearchDialogFragment dialog = new SearchDialogFragment();
        dialog.mode = 17;
        dialog.headerTitle = getString(R.string.reset);
        dialog.message = getString(R.string.tag_reset_message);
        dialog.positiveLabel = getString(R.string.reset);
        dialog.callback = this;
        dialog.show(getSupportFragmentManager(), "tag_reset");
    }

    public void showSave() {
        SearchDialogFragment dialog = new SearchDialogFragment();
        dialog.mode = 16;
        dialog.saveText = comment;
        dialog.callback = this;
        dialog.show(getSupportFragmentManager(), "tag_save");
    }

    // the tag search: the checked fields, searched on the web
    @Override
    public void onError(String artist, String album, String title) {
        webSearch(artist + " " + album + " " + title);
    }

    // the lyrics search: the checked fields and the lyrics keyword
    @Override
    public void onInfo(String artist, String album, String title, String lyrics) {
        webSearch(artist + " " + album + " " + title + " " + lyrics);
    }

    public void webSearch(String query) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, query.trim().replaceAll("\\s+", " "));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
        }
    }

    // text stored in one charset and shown in another: the fields read again in the chosen one, as
    // the charset dialog shows them
    @Override
    public void onCharset(Charset cs) {
        for (EditText field : fields) {
            field.setText(new String(field.getText().toString().getBytes(Charset.defaultCharset()), cs));
        }
    }

    // the save dialog's note
    @Override
    public void onOutput(String outputString) {
        Toast.makeText(this, writeTags(outputString) ? R.string.tags_saved : R.string.tags_not_saved, Toast.LENGTH_SHORT).show();
    }

    // the reset dialog
    @Override
    public void onFinish() {
        readTags();
    }
}
