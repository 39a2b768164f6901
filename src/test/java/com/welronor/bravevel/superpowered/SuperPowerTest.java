package com.welronor.bravevel.superpowered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SuperPowerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void echoRenderWritesTheBlipAgainWhereTheInputIsSilent() throws Exception {
        // A 0.2 s tone, then silence up to 2 s.
        File input = new File(folder.getRoot(), "blip.wav");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "sine=f=440:d=0.2,apad=whole_dur=2", "-ar", "44100", "-y", input.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        File output = new File(folder.getRoot(), "echo.wav");
        SuperPower superPower = SuperPower.getInstance(null);
        // One beat at 120 bpm: the first echo comes 500 ms after the tone.
        superPower.setEchoValue(1f, 1f, 120f, 1f, 0.75f);

        int result = superPower.mixingOutput(input.getPath(), output.getPath(), 0);
        SuperPower.destroySuperpower();

        assertEquals(1, result);
        assertEquals(1.0, superPower.getProgress(), 0);
        int[] before = CheapSoundFile.create(input.getPath(), null, false).getFrameGains();
        int[] after = CheapSoundFile.create(output.getPath(), null, false).getFrameGains();
        // Frames 26..30 lie about 0.6 s to 0.7 s in.
        for (int frame = 26; frame <= 30; frame++) {
            assertEquals(0, before[frame]);
            assertTrue("frame " + frame + " gain " + after[frame], after[frame] > 10);
        }
    }

    @Test
    public void renderOfAFileThatCannotBeReadFails() {
        File output = new File(folder.getRoot(), "out.wav");

        assertEquals(0, SuperPower.getInstance(null).mixingOutput(new File(folder.getRoot(), "missing.mp3").getPath(), output.getPath(), 0));
        SuperPower.destroySuperpower();
    }
}
