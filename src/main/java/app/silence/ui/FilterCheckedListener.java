/*
 * Radio group handler that picks the silence filter: it pauses playback if it is running, maps the
 * checked button to a numeric silenceMode, logs the mode and then calls applyFilter.
 */
package app.silence.ui;

import android.widget.RadioGroup;

import com.welronor.bravevel.silence.SilenceRemover;
import com.ob.audip.R;

import app.text.StringHelper;
import app.util.MediaUtils;
import timber.log.Timber;

public final class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final SilenceRemover remover;

    public FilterCheckedListener(SilenceRemover remover) {
        this.remover = remover;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        SilenceRemover remover = this.remover;

        Runtime.getRuntime().gc();
        // Hides the keyboard that was opened for the output name field.
        MediaUtils.hideKeyboard(remover, remover.outputNameView);

        if (remover.player.isPlaying()) {
            remover.player.playButton.performClick();
        }
        // Mapping is no_filter 0, all_silence 1, start_silence 2, end_silence 3 and
        // start_end_silence 4; any other id keeps the previous mode.
        if (id == R.id.no_filter) {
            remover.silenceMode = 0;
        } else if (id == R.id.all_silence) {
            remover.silenceMode = 1;
        } else if (id == R.id.start_silence) {
            remover.silenceMode = 2;
        } else if (id == R.id.end_silence) {
            remover.silenceMode = 3;
        } else if (id == R.id.start_end_silence) {
            remover.silenceMode = 4;
        }
        Timber.d(StringHelper.newBuilder("SILENCE VAlue").append(remover.silenceMode).toString(), new Object[0]);
        remover.applyFilter();
    }
}
