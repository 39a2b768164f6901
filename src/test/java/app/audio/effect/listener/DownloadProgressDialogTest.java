/*
 * Checks under Robolectric that the download progress dialog, shown in a plain activity, starts
 * with the download heading and that setProgress moves its bar to the given value and replaces the
 * heading with the given text.
 */
package app.audio.effect.listener;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.ob.audip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadProgressDialogTest {

    @Test
    public void inflatesItsLayoutAndShowsProgress() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        DownloadProgressDialog dialog = new DownloadProgressDialog();
        dialog.show(activity.getSupportFragmentManager(), "download");
        // Drains queued main-thread work so the fragment transaction commits and the dialog's
        // views exist before its fields are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.download), dialog.headingText.getText().toString());
        dialog.setProgress(40, "Half way");
        // Idles again so any update that setProgress queued on the main thread has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, dialog.progressBar.getProgress());
        assertEquals("Half way", dialog.headingText.getText().toString());
    }
}
