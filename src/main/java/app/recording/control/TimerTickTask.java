/*
 * Each run adds one to the recording or playing seconds counter, whichever is active, and shows
 * the formatted count in the timer text.
 */
package app.recording.control;

import app.util.MediaUtils;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class TimerTickTask implements Runnable {

     private final FunRecorderActivity activity;

     public TimerTickTask(FunRecorderActivity activity) {
          this.activity = activity;
     }

     @Override
     public final void run() {
          // Recording is checked first; when neither recording nor playing, a run changes nothing.
          if (activity.isRecording) {
               activity.recordingSeconds++;
               activity.timerText.setText(MediaUtils.
                       formatSeconds(activity.recordingSeconds));
          } else if (activity.isPlaying()) {
               activity.playingSeconds++;
               activity.timerText.setText(MediaUtils.
                       formatSeconds(activity.playingSeconds));
          }
     }
}
