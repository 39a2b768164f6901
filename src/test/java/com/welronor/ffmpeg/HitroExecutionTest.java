/*
 * Checks the two ways of running an ffmpeg command through HitroExecution; each asks for a
 * foreground service, which the test starts by hand from the recorded intent. process_temp blocks
 * its caller until the temp service returns, while process reports through callbacks. ffmpeg's
 * lavfi sine source gives a short tone, and a missing input drives the error path.
 */
package com.welronor.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.welronor.ffmpeg.service.MyForeGroundService;
import com.welronor.ffmpeg.service.MyForeGroundServiceTemp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HitroExecutionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // runs the service that the starter asked for, as the system would
    private void runStartedService(Class<? extends MyForeGroundService> type) throws InterruptedException {
        Intent started = null;
        // Polls up to 500 × 10 ms, since the starter may ask for the service from another thread.
        for (int i = 0; i < 500 && started == null; i++) {
            started = shadowOf(app).getNextStartedService();
            if (started == null) Thread.sleep(10);
        }
        assertEquals(type.getName(), started.getComponent().getClassName());
        Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    private String[] tone(File out) {
        // A 1 s 440 Hz sine from ffmpeg's lavfi source, overwriting out.
        return new String[]{"-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-y", out.getAbsolutePath()};
    }

    @Test
    public void processTempWaitsForTheTempServiceResult() throws Exception {
        File out = new File(app.getCacheDir(), "temp_tone.wav");
        AtomicReference<Boolean> result = new AtomicReference<>();
        // process_temp blocks until the service is done, so it runs on its own thread while this
        // thread starts the service.
        Thread caller = new Thread(() -> result.set(HitroExecution.getInstance().process_temp(tone(out), app, null, "")));
        caller.start();
        runStartedService(MyForeGroundServiceTemp.class);
        // Joins in 20 ms slices and idles the main looper between them, so posted work that the
        // result waits for can run.
        while (caller.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            caller.join(20);
        }
        assertTrue(result.get());
        assertTrue(out.length() > 44);
    }

    @Test
    public void processEndsWithOnEndOrOnError() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File out = new File(app.getCacheDir(), "tone.wav");
        // The first command writes the tone; the second names an input that does not exist, so
        // ffmpeg fails.
        String[][] commands = {tone(out), {"-i", "/missing/input.wav", "-y", out.getAbsolutePath()}};
        String[] expected = {"end true", "error"};
        for (int run = 0; run < 2; run++) {
            AtomicReference<String> outcome = new AtomicReference<>();
            HitroExecution.getInstance().process(commands[run], new HitroExecution.FFmpegInterface() {
                public void onProgress(int progress) { }
                public void onError() { outcome.set("error"); }
                public void onEnd(boolean ended) { outcome.set("end " + ended); }
            }, activity, 1000, true, false);
            runStartedService(MyForeGroundService.class);
            // Up to 1000 rounds of 10 ms for a callback to set the outcome.
            for (int i = 0; i < 1000 && outcome.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(expected[run], outcome.get());
        }
        // The tone from the first run is still there after the failed second run.
        assertTrue(out.length() > 44);
        // The shared busy flag is clear once both runs have ended.
        assertFalse(HitroExecution.serviceIsRunning);
    }
}
