package com.welronor.bravevel.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ob.audip.R;
import com.welronor.bravevel.MainActivity;

import app.splash.SplashCompletionListener;
import app.splash.SplashDelayTask;
import app.splash.SplashFinishTask;
import app.splash.SplashVideoPreparedListener;

/**
 * The launcher: plays the short splash video while the song list is read, then opens the home
 * screen, when the video ends or at the latest after SPLASH_TIME.
 */
public class SplashActivity extends AppCompatActivity {
    public static final long SPLASH_TIME = 3000;

    // set once the video has ended; the home screen is opened only once
    public boolean videoCompleted;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        VideoView videoView = findViewById(R.id.splash_video);
        videoView.setOnPreparedListener(new SplashVideoPreparedListener(videoView));
        videoView.setOnCompletionListener(new SplashCompletionListener(this));
        // a video that can't be played leaves the rest to the timeout
        videoView.setOnErrorListener((mp, what, extra) -> true);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash));

        new Thread(new SplashDelayTask(this)).start();
        handler.postDelayed(new SplashFinishTask(this), SPLASH_TIME);
    }

    public void openNextScreen() {
        if (videoCompleted || isFinishing()) {
            return;
        }
        // the launcher's extras (a saved recording's notification) go on to the home screen
        startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
        finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
