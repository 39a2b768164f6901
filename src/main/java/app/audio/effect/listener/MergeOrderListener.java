/*
 * Maps the start_merge and end_merge radio buttons onto the static mergeAtStart flag, which
 * MergeCallback reads to place the current song.
 */
package app.audio.effect.listener;

import android.widget.RadioGroup;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

public final class MergeOrderListener implements RadioGroup.OnCheckedChangeListener {

    public static final MergeOrderListener INSTANCE = new MergeOrderListener();

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Song song = AudioEffectDialog.song;
        if (checkedId == R.id.start_merge) {
            AudioEffectDialog.mergeAtStart = true;
        } else if (checkedId == R.id.end_merge) {
            AudioEffectDialog.mergeAtStart = false;
        }
    }
}
