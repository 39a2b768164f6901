/*
 * When the splash video finishes, this opens the next screen and then sets videoCompleted. Because
 * the flag is set after openNextScreen returns, openNextScreen still sees its earlier value.
 */
package app.splash;

import android.media.MediaPlayer;

import com.welronor.bravevel.splash.SplashActivity;

public final class SplashCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SplashActivity activity;

    public SplashCompletionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        SplashActivity activity = this.activity;
        activity.openNextScreen();
        activity.videoCompleted = true;
    }
}
