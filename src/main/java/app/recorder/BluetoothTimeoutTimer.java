/*
 * Fallback for the Bluetooth wait: if it runs to completion without being cancelled by
 * BluetoothScoReceiver, it reports Bluetooth failure to the activity.
 */
package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

import app.sleeptimer.CountDownTimer;

import timber.log.Timber;

public class BluetoothTimeoutTimer extends CountDownTimer {

    public final AudioRecorderActivityNew activity;

    public BluetoothTimeoutTimer(AudioRecorderActivityNew audioRecorderActivityNew, long j, long j2) {
        super(j, j2);
        this.activity = audioRecorderActivityNew;
    }

    @Override // app.sleeptimer.CountDownTimer
    public void onFinish() {
        this.activity.onBluetoothFailed();
        Timber.d("Bluetooth off", new Object[0]);
    }

    @Override // app.sleeptimer.CountDownTimer
    public void onTick(long j) {

    }
}
