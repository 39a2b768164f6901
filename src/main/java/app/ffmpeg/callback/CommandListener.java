/*
 * Callback reporting info or error results, each tagged with an md5 string, plus finish.
 */
package app.ffmpeg.callback;

public interface CommandListener extends FinishListener {

    void onInfo(String url, String md5, String info, String details);

    void onError(String message, String md5, String details);

}
