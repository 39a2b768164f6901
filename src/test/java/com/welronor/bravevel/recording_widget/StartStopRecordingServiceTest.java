/*
 * Drives StartStopRecordingService through its two commands: the widget start, marked by the
 * "WIDGET" extra, and the notification's ACTION_NEXT save. PcmMic supplies a one-second 440 Hz
 * tone as input. The test checks that notification 101 is posted and that the "recordingStatus"
 * preference turns on and then off. It also checks the saved take's folder name and its one-second
 * length, and that the service stops itself.
 */
package com.welronor.bravevel.recording_widget;

import static app.main.recorder.PcmMic.seconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

import app.main.recorder.PcmMic;

@RunWith(RobolectricTestRunner.class)
public class StartStopRecordingServiceTest {

    @Test
    public void theWidgetStartsARecordingThatTheNotificationSaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The 1.0 s asserted at the end matches the one-second tone given to PcmMic here.
        PcmMic.hear(false, PcmMic.tone(440, 1));
        // the widget's button
        ServiceController<StartStopRecordingService> widget = Robolectric.buildService(StartStopRecordingService.class,
                new Intent(app, StartStopRecordingService.class).putExtra("WIDGET", true)).create().startCommand(0, 1);
        // The same controller is reused below, so the save command reaches this very service
        // instance and its filePath.
        StartStopRecordingService service = widget.get();
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101));
        assertTrue(app.getSharedPreferences("RecordingStatus", Context.MODE_PRIVATE).getBoolean("recordingStatus", false));
        File take = new File(service.filePath);
        // Waits until the file holds a 44-byte header plus PcmMic.RATE * 2 bytes. That is the
        // amount the one-second check below expects before the save is sent.
        PcmMic.runUntil(() -> take.length() >= 44 + PcmMic.RATE * 2);

        // the notification's save button
        widget.withIntent(new Intent(app, StartStopRecordingService.class)
                .setAction("com.welronor.bravevel.recording_widget.ACTION_NEXT")).startCommand(0, 2);
        // The File object is the one read from filePath before the save, so the folder checked is
        // the one the recording was started in.
        assertEquals("我的录音", take.getParentFile().getName());
        assertEquals(1.0, seconds(take), 0.01);
        assertFalse(app.getSharedPreferences("RecordingStatus", Context.MODE_PRIVATE).getBoolean("recordingStatus", false));
        // After the save the service must stop itself, not just clear the preference.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
