/*
 * Click listener that opens the music player screen by passing an explicit intent to the
 * activity's own openActivity method.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.MainActivity;
import com.welronor.musicplayer.activities.MusicPlayerActivity;

public final class MusicPlayerButtonListener implements View.OnClickListener {
    public final MainActivity activity;
    public MusicPlayerButtonListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View it) {
        this.activity.openActivity(new Intent(this.activity, MusicPlayerActivity.class));
    }
}
