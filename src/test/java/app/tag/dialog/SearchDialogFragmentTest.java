/*
 * Shows SearchDialogFragment over a bare activity with artist, album and title preset, changes
 * only the title field, and presses the positive button. The callback must be called exactly once,
 * through onError, with the three fields as they stand after the edit. The onInfo method, which
 * also carries lyrics, must not be called.
 */
package app.tag.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ob.audip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ffmpeg.callback.CommandListener;

@RunWith(RobolectricTestRunner.class)
public class SearchDialogFragmentTest {

    @Test
    public void searchSendsTheEditedFieldsWithoutLyrics() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        final List<String> got = new ArrayList<>();
        SearchDialogFragment fragment = new SearchDialogFragment();
        fragment.mode = 10;
        fragment.artist = "Artist";
        fragment.album = "Album";
        fragment.titleText = "Title";
        // Records each callback as a string, so the assertions can tell which method ran and with
        // which arguments.
        fragment.callback = new CommandListener() {
            public void onInfo(String a, String b, String c, String lyrics) { got.add("info"); }
            public void onError(String a, String b, String c) { got.add(a + "|" + b + "|" + c); }
            public void onFinish() { }
        };
        fragment.show(activity.getSupportFragmentManager(), "search");
        // Runs the main looper so that the dialog and its views exist before getDialog() is
        // called.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        ((EditText) dialog.findViewById(R.id.et_dia_tag_search_title)).setText("New title");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // There must be one entry only, because a call to onInfo would have added "info" as well.
        assertEquals(1, got.size());
        assertEquals("Artist|Album|New title", got.get(0));
    }
}
