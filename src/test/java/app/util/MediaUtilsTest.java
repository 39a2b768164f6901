/*
 * Checks how MediaUtils names output files, adding _1 and then _2 when a name is taken, and how it
 * formats counts of seconds as times.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    @Test
    public void outputPathNumbersATakenName() throws Exception {
        String first = MediaUtils.getOutputFilePath("Song", "mp3", "Trim");
        File folder = new File(first).getParentFile();
        assertEquals(new File(folder, "Song.mp3").getAbsolutePath(), first);
        // The output folder is a fixed directory under external storage, with the tool name "Trim"
        // as its subfolder.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "\u97f3\u9891\u5723\u624b/Trim"), folder);

        new File(first).createNewFile();
        // Creating the first file takes its name, so the next call must add a number.
        assertEquals(new File(folder, "Song_1.mp3").getAbsolutePath(), MediaUtils.getOutputFilePath("Song", "mp3", "Trim"));
        new File(folder, "Song_1.mp3").createNewFile();
        assertEquals(new File(folder, "Song_2.mp3").getAbsolutePath(), MediaUtils.getOutputFilePath("Song", "mp3", "Trim"));
    }

    @Test
    public void shortTimeTakesSecondsAndWidensWithTheValue() {
        assertEquals("0:00", MediaUtils.formatShortTime(0));
        assertEquals("1:05", MediaUtils.formatShortTime(65));
        assertEquals("10:00", MediaUtils.formatShortTime(600));
        // 3725 s is 1 h 2 min 5 s; once hours appear, both the hours and the minutes take two
        // digits.
        assertEquals("01:02:05", MediaUtils.formatShortTime(3725));
    }
}
