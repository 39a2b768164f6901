/*
 * Walks the app's start path. After its delay the splash screen hands over to MainActivity, and
 * the home screen lists one tile per entry of TILES. Tiles open the song picker or the music
 * player, and a paid tool used while unpaid brings up an upgrade offer that leads to the billing
 * screen. A second test fills in the recording setup dialog from the recorder tile and checks the
 * extras that reach the recorder activity.
 */
package com.welronor.bravevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.audip.R;
import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.bravevel.song_picker_new.SongSelector;
import com.welronor.bravevel.splash.SplashActivity;
import com.welronor.google.billingmodule.NewBillingActivity;
import com.welronor.musicplayer.activities.MusicPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.audio.config.ChannelConfig;
import app.audio.effect.listener.PreviewFragment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheHomeScreenWhoseTilesOpenTheirTools() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by exactly the splash delay, so the delayed start of the home
        // screen has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The home screen is built from the very intent the splash screen started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = main.findViewById(R.id.tool_list);
        assertEquals(MainActivity.TILES.length, tiles.getAdapter().getItemCount());

        // Tile 0 must reach the song picker carrying 0 as "CLASS"; the default of -1 tells a
        // missing extra apart from it.
        main.onActivityItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(SongSelector.class.getName(), picker.getComponent().getClassName());
        assertEquals(0, picker.getIntExtra("CLASS", -1));

        main.findViewById(R.id.music_player).performClick();
        assertEquals(MusicPlayerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a pro tool, unpaid: the upgrade is offered
        main.onActivityItemClick(23);
        // The offer is the latest dialog Robolectric recorded, and its positive button must start
        // the billing screen.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewBillingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recorderTileSendsTheDialogsChoicesToTheRecorder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        // Tile 5 shows the recording setup dialog, which is found below by its fragment tag.
        main.onActivityItemClick(5);
        shadowOf(Looper.getMainLooper()).idle();
        PreviewFragment setup = (PreviewFragment) main.getSupportFragmentManager().findFragmentByTag("recording_dialog");
        setup.filenameInput.setText("my take");
        setup.channelGroup.check(R.id.mono);
        setup.formatGroup.check(R.id.mp3);
        ((AlertDialog) setup.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent recorder = shadowOf(main).getNextStartedActivity();
        // Skips started intents that have no component, which are implicit ones, until the
        // explicit start of the recorder comes up.
        while (recorder != null && recorder.getComponent() == null) {
            recorder = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(AudioRecorderActivityNew.class.getName(), recorder.getComponent().getClassName());
        // The typed "my take" arrives as "mytake", with the space removed on the way.
        assertEquals("mytake", recorder.getStringExtra("fileName"));
        assertEquals(ChannelConfig.MONO, recorder.getSerializableExtra("channel"));
        // MP3 was picked, so the WAV flag must be false; the default of true would expose a
        // missing extra.
        assertEquals(false, recorder.getBooleanExtra("wave_op", true));
    }
}
