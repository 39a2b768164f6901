/*
 * Makes a two-second MP3 with ffmpeg tagged title "Old" and artist "Someone", then opens TagEditor
 * on it. The test changes the title, clears the artist and confirms the save dialog with a note.
 * Finally it reads the tags back from the file with jaudiotagger.
 */
package com.welronor.bravevel.tag_editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TagEditorTest {

    // the save dialog writes the edited fields and its note into the file
    @Test
    public void savedTagsReadBack() throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone.mp3");
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=2", "-metadata", "title=Old",
                "-metadata", "artist=Someone", song.getPath()).start().waitFor();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagEditor.class).putExtra("SONG", song.getPath());
        TagEditor editor = Robolectric.buildActivity(TagEditor.class, intent).setup().get();
        EditText title = editor.findViewById(R.id.tag_title);
        // The title field is filled from the file's existing tag when the screen opens.
        assertEquals("Old", title.getText().toString());

        title.setText("New");
        ((EditText) editor.findViewById(R.id.tag_artist)).setText("");
        editor.findViewById(R.id.tag_save).performClick();
        // The save dialog may be posted, so the looper is drained before the latest dialog is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_tag_album_notice)).setText("a note");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any posted save work before the file is read back from disk.
        shadowOf(Looper.getMainLooper()).idle();

        Tag tag = AudioFileIO.read(song).getTag();
        assertEquals("New", tag.getFirst(FieldKey.TITLE));
        assertEquals("", tag.getFirst(FieldKey.ARTIST));
        // The dialog's note field ends up in the COMMENT tag.
        assertEquals("a note", tag.getFirst(FieldKey.COMMENT));
    }
}
