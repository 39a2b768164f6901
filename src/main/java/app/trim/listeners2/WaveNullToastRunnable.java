/*
 * Runnable that shows the wave_view_null_msg toast, so that message can be posted to the UI thread
 * from other code.
 */
package app.trim.listeners2;

import android.widget.Toast;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

public final class WaveNullToastRunnable implements Runnable {

    public final TrimActivitySingleWave activity;

    public WaveNullToastRunnable(TrimActivitySingleWave trimActivitySingleWave) {
        this.activity = trimActivitySingleWave;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave singleWave = activity;
        Toast.makeText(singleWave, R.string.wave_view_null_msg, Toast.LENGTH_LONG).show();
    }
}
