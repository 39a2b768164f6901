/*
 * Listens for Bluetooth SCO audio state broadcasts while the recorder waits for a headset link,
 * working alongside BluetoothTimeoutTimer. On connection it cancels that timer and unregisters
 * itself. On repeated disconnected states it gives up, reports failure to the activity and resets
 * the retry counter kept on the activity.
 */
package app.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

import app.sleeptimer.CountDownTimer;

import timber.log.Timber;

public class BluetoothScoReceiver extends BroadcastReceiver {

    public final CountDownTimer timer;

    public final AudioRecorderActivityNew activity;

    public BluetoothScoReceiver(AudioRecorderActivityNew audioRecorderActivityNew, CountDownTimer countDownTimer) {
        this.activity = audioRecorderActivityNew;
        this.timer = countDownTimer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra uses AudioManager's SCO states, where 1 is connected and 0 is disconnected; a
        // missing extra reads as -1, and that or any other state, such as connecting, is ignored.
        int intExtra = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1);
        if (1 == intExtra) {
            this.timer.cancel();
            context.unregisterReceiver(this);
            Timber.d("Bluetooth Started", new Object[0]);
        } else if (intExtra == 0) {
            AudioRecorderActivityNew audioRecorderActivityNew = this.activity;
            int i2 = audioRecorderActivityNew.bluetoothRetryCount;
            // Give up after more than three disconnected states
            if (i2 > 3) {
                context.unregisterReceiver(this);
                this.activity.onBluetoothFailed();
                this.activity.bluetoothRetryCount = 0;
                this.timer.cancel();
                Timber.d("Bluetooth off", new Object[0]);
                return;
            }
            audioRecorderActivityNew.bluetoothRetryCount = i2 + 1;
        }
    }
}
