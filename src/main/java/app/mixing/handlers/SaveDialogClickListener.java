/*
 * Handles confirmation of the save dialog: it sets saveRequested, then routes the first song.
 * Songs with a 3gp or amr extension, songs whose path MediaUtils.isSupportedAudio rejects, and
 * trimmed songs go through startMixing with the three other track paths empty. An untrimmed
 * supported song is passed straight to MixingActivity, either as this screen's result when
 * returnResult is set or by starting that activity. In both of those cases the players are then
 * released and the screen finishes.
 */
package app.mixing.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.welronor.bravevel.mixing.MixingActivity;
import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.util.MediaUtils;
import timber.log.Timber;

/** Save dialog confirmation — processes the song or hands it on to the mixing screen. */
public final class SaveDialogClickListener implements DialogInterface.OnClickListener {

    private final MixingAddSongSimple activity;

    public SaveDialogClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MixingAddSongSimple a = activity;
        a.saveRequested = true;
        if (!a.firstSong.getExtension().equalsIgnoreCase("3gp")
                && !a.firstSong.getExtension().equalsIgnoreCase("amr")) {
            if (MediaUtils.isSupportedAudio(a.firstSong.getPath())) {
                // A song counts as trimmed when mainStart is not 0 or mainEnd differs from
                // firstDuration. For example, mainStart 0 with mainEnd equal to firstDuration
                // means the full song is untouched.
                if (a.mainStart != 0 || a.mainEnd != a.firstDuration) {
                    Timber.d(a.firstSong.getPath(), new Object[0]);
                    a.startMixing(a.firstSong.getPath(), "", "", "");
                } else if (a.returnResult) {
                    Intent intent = new Intent(a, MixingActivity.class);
                    // SONG and LOCATION both carry the same file path.
                    intent.putExtra("SONG", a.firstSong.getPath());
                    intent.putExtra("LOCATION", a.firstSong.getPath());
                    intent.putExtra("NAME", a.firstSong.getTitle());
                    a.setResult(Activity.RESULT_OK, intent);
                    a.releasePlayers();
                    a.finish();
                } else {
                    Intent intent = new Intent(a, MixingActivity.class);
                    intent.putExtra("SONG", a.firstSong.getPath());
                    intent.putExtra("LOCATION", a.firstSong.getPath());
                    intent.putExtra("NAME", a.firstSong.getTitle());
                    a.startActivity(intent);
                    a.releasePlayers();
                    a.finish();
                }
            } else {
                a.startMixing(a.firstSong.getPath(), "", "", "");
            }
        } else {
            a.startMixing(a.firstSong.getPath(), "", "", "");
        }
    }
}
