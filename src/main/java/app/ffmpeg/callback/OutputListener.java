/*
 * Callback that receives output text, plus the inherited finish signal.
 */
package app.ffmpeg.callback;

public interface OutputListener extends FinishListener {

    void onOutput(String outputString);
}
