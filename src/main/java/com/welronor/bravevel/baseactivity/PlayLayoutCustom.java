package com.welronor.bravevel.baseactivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.miniplayer.PlayLayoutMini;

import app.playback.PlayLayoutClickListener;
import ui.playpause.PlayPauseDrawable;

/**
 * The player of the song screens: the album art in a circle revealed while playing, a play/pause
 * button over it, the title (one line while paused, another while playing), the elapsed and total
 * time and a progress bar the user can drag to seek.
 */
public class PlayLayoutCustom extends LinearLayout {
    public static final int PROGRESS_STEPS = 1000;

    public PlayLayoutMini.RevealView revealImage;
    public ImageView playButton;
    public View controlView;
    public TextView collapsedTitle;
    public TextView expandedTitle;
    public TextView elapsedTime;
    public TextView totalTime;
    public SeekBar progressBar;
    public final PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();
    /**
     * Share of the circle the album art fills: 1 while open (playing), 0 while closed.
     */
    public float radiusPercentage;
    public boolean open;
    public OnButtonsClickListener clickCallback;
    public OnProgressChangedListener progressListener;
    public ShadowProvider shadowProvider;

    public PlayLayoutCustom(Context context) {
        this(context, null);
    }

    public PlayLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int density = (int) getResources().getDisplayMetrics().density;

        FrameLayout circle = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.DKGRAY);
        circle.setBackground(background);
        revealImage = new PlayLayoutMini.RevealView(context);
        revealImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        circle.addView(revealImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setShape(GradientDrawable.OVAL);
        buttonBackground.setColor(0x99000000);
        int size = 56 * density;
        playButton = new ImageView(context);
        playButton.setBackground(buttonBackground);
        playButton.setPadding(size / 4, size / 4, size / 4, size / 4);
        playButton.setImageDrawable(playPauseDrawable);
        playButton.setContentDescription("play");
        playButton.setOnClickListener(new PlayLayoutClickListener(this));
        circle.addView(playButton, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        controlView = playButton;
        LayoutParams circleParams = new LayoutParams(120 * density, 120 * density);
        circleParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(circle, circleParams);

        collapsedTitle = title(context);
        expandedTitle = title(context);
        expandedTitle.setVisibility(INVISIBLE);

        LinearLayout timeRow = new LinearLayout(context);
        timeRow.setGravity(Gravity.CENTER_VERTICAL);
        elapsedTime = new TextView(context);
        totalTime = new TextView(context);
        progressBar = new SeekBar(context);
        progressBar.setMax(PROGRESS_STEPS);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && progressListener != null) {
                    progressListener.onProgressMoved(progress / (float) PROGRESS_STEPS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    progressListener.onTrackingStarted();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    progressListener.onProgressChanged(seekBar.getProgress() / (float) PROGRESS_STEPS);
                    progressListener.onTrackingStopped();
                }
            }
        });
        timeRow.addView(elapsedTime);
        timeRow.addView(progressBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeRow.addView(totalTime);
        addView(timeRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView title(Context context) {
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return title;
    }

    public void setOnButtonsClickListener(OnButtonsClickListener listener) {
        clickCallback = listener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    /**
     * The visualizer's bass level grows the play button while the provider is active.
     */
    public void setShadowProvider(ShadowProvider provider) {
        shadowProvider = provider;
        provider.active = true;
        provider.listener = new ShadowProvider.Listener() {
            @Override
            public void onProgress(float bass, float mid, float treble) {
                float scale = 1f + 0.2f * Math.max(0f, Math.min(1f, bass));
                controlView.setScaleX(scale);
                controlView.setScaleY(scale);
            }
        };
    }

    /**
     * Progress of the song, 0 to 1; the bar is not moved while the user drags it.
     */
    public void setProgress(float progress) {
        if (!progressBar.isPressed()) {
            progressBar.setProgress(Math.round(Math.max(0f, Math.min(1f, progress)) * PROGRESS_STEPS));
        }
    }

    public void setPostProgress(final float progress) {
        post(new Runnable() {
            @Override
            public void run() {
                setProgress(progress);
            }
        });
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Opens the player: the album art fills the circle and the button shows pause.
     */
    public void startRevealAnimation() {
        open = true;
        radiusPercentage = 1f;
        playPauseDrawable.setFraction(1f);
        playButton.setContentDescription("pause");
        refreshReveal();
    }

    /**
     * Closes the player: the art is hidden and the button shows play.
     */
    public void startDismissAnimation() {
        open = false;
        radiusPercentage = 0f;
        playPauseDrawable.setFraction(0f);
        playButton.setContentDescription("play");
        refreshReveal();
    }

    public void refreshReveal() {
        revealImage.setRadiusPercentage(radiusPercentage);
    }

    /**
     * A click on the play button.
     */
    public interface OnButtonsClickListener {
        void onPlayButtonClicked();
    }

    /**
     * The user's drag of the progress: moved while dragging, changed once when released.
     */
    public interface OnProgressChangedListener {
        void onProgressMoved(float progress);

        void onProgressChanged(float progress);

        void onTrackingStarted();

        void onTrackingStopped();
    }

    /**
     * A source of bass, mid and treble levels (0 to 1) for the player's shadow; it reports only
     * while active.
     */
    public abstract static class ShadowProvider {
        public boolean active;
        public Listener listener;

        public interface Listener {
            void onProgress(float bass, float mid, float treble);
        }
    }
}
