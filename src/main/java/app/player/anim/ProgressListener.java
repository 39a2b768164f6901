/*
 * Callback that receives a progress value together with the start and end of its range.
 */
package app.player.anim;

public interface ProgressListener {
    void onProgress(float progress, float start, float end);
}
