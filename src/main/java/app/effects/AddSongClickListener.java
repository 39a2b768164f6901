/*
 * Opens the song-adding screen from the mixing activity on click, marking the launch with a
 * boolean extra and request code 720 so the returned result can be matched to it.
 */
package app.effects;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.mixing.MixingActivity;
import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

public final class AddSongClickListener implements View.OnClickListener {
    public final MixingActivity activity;

    public AddSongClickListener(MixingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        MixingActivity mixingActivity = this.activity;
        mixingActivity.startActivityForResult(new Intent(mixingActivity, MixingAddSongSimple.class).putExtra("MIXING", true), 720);
    }
}
