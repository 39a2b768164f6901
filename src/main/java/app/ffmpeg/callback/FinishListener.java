/*
 * Base callback with one finish signal; CharsetListener, CommandListener and OutputListener extend
 * it.
 */
package app.ffmpeg.callback;

public interface FinishListener {

    void onFinish();

}
