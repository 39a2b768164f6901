/*
 * Checks the hand-off from the saved-output dialog to a follow-up tool. An empty file is created
 * under external storage, and DialogUtils.showOutputDialog is shown for it. Its neutral button
 * must start Output_option. Picking tool 0 there must then start the class in
 * Output_option.TOOL_CLASSES[0] with the file's path as the "SONG" extra. That second start is
 * polled for because it does not appear right after the click.
 */
package com.welronor.bravevel.outside;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.util2.DialogUtils;

@RunWith(RobolectricTestRunner.class)
public class OutputOptionTest {

    @Test
    public void savedDialogOffersTheNextToolWhichGetsTheFile() throws Exception {
        File saved = new File(Environment.getExternalStorageDirectory(), "out/song.mp3");
        saved.getParentFile().mkdirs();
        // An empty file is enough here, since only its path is compared at the end.
        saved.createNewFile();
        AppCompatActivity tool = Robolectric.setupActivity(AppCompatActivity.class);
        DialogUtils.showOutputDialog(tool, saved.getPath(), "song");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The click's work may be posted to the main looper, so the looper is drained before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(Output_option.class.getName(), next.getComponent().getClassName());

        // The intent the dialog produced is passed on, so Output_option starts with the same
        // extras the dialog set.
        Output_option option = Robolectric.buildActivity(Output_option.class, next).setup().get();
        option.onToolClick(0);
        Intent cut = null;
        // Polls up to 100 rounds of 20 ms real sleep plus 100 ms of looper time, about 2 s of wall
        // time. If no start shows up, cut stays null and the assertion below throws.
        for (int i = 0; i < 100 && cut == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            cut = shadowOf(option).getNextStartedActivity();
        }
        assertEquals(Output_option.TOOL_CLASSES[0], cut.getComponent().getClassName());
        assertEquals(saved.getPath(), cut.getStringExtra("SONG"));
    }
}
