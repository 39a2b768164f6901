/*
 * Maps the checked visualization radio button to the activity's visualizationType, 0 to 9, which
 * ConvertClickListener later switches on to pick its FFmpeg command. The image options are shown
 * only for the image choice. Every change also hides the keyboard and stops preview playback.
 */
package app.jalbera.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.welronor.bravevel.jalbera.JalbeRa;
import com.ob.audip.R;

import app.util.MediaUtils;

public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final JalbeRa activity;

    public RadioCheckedListener(JalbeRa act) {
        this.activity = act;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int i) {
        JalbeRa activity = this.activity;
        MediaUtils.hideKeyboard(activity, activity.outputNameEditText);
        if (activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.playButton.performClick();
        }
        // Options are hidden first so that only the image choice, type 0, shows them again; an id
        // matching no branch keeps the old type with the options hidden.
        activity.imageOptionsLayout.setVisibility(View.GONE);
        if (i == R.id.image) {
            activity.visualizationType = 0;
            activity.imageOptionsLayout.setVisibility(View.VISIBLE);
        } else if (i == R.id.vector_scope) {
            activity.visualizationType = 1;
        } else if (i == R.id.show_waves) {
            activity.visualizationType = 2;
        } else if (i == R.id.show_spectrum) {
            activity.visualizationType = 3;
        } else if (i == R.id.histogram) {
            activity.visualizationType = 4;
        } else if (i == R.id.showspatial) {
            activity.visualizationType = 5;
        } else if (i == R.id.aphasemeter) {
            activity.visualizationType = 6;
        } else if (i == R.id.showcqt) {
            activity.visualizationType = 7;
        } else if (i == R.id.showfreqs) {
            activity.visualizationType = 8;
        } else if (i == R.id.showvolume) {
            activity.visualizationType = 9;
        }
    }
}
