/*
 * Stacks three children in one frame: the album art clipped to an oval, a RevealView above it that
 * draws its own image only inside a centred circle, and a 56 dp play/pause button centred on top.
 * setPlayingState and setPausedState keep the playing flag, the button's drawable and its spoken
 * label in step. updateReveal passes revealAlpha down to the reveal layer, while the layer's
 * circle size is set on it directly. Button clicks go to a PlayLayoutClickListener built with this
 * view.
 */
package com.welronor.bravevel.miniplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.main.playback.PlayLayoutClickListener;
import ui.playpause.PlayPauseDrawable;

/**
 * The round play view of the mini players: the album art, a reveal layer over it (a circle of the
 * art drawn at a share of the full radius) and a play/pause button in the middle.
 */
public class PlayLayoutMini extends FrameLayout {
    public ImageView albumArtView;
    public RevealView revealView;
    public ImageView playButton;
    public final PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();
    public OnButtonsClickListener onButtonsClickListener;
    /**
     * Alpha that updateReveal hands to the reveal layer.
     */
    public float revealAlpha = 1.0f;
    public boolean playing;

    public PlayLayoutMini(Context context) {
        this(context, null);
    }

    public PlayLayoutMini(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.DKGRAY);
        albumArtView = new ImageView(context);
        albumArtView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        albumArtView.setBackground(circle);
        // With the oval GradientDrawable as background, clipping to the outline makes the art show
        // as a circle.
        albumArtView.setClipToOutline(true);
        addView(albumArtView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        revealView = new RevealView(context);
        revealView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(revealView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setShape(GradientDrawable.OVAL);
        // Black with alpha 0x99 (153 of 255), so the art stays partly visible behind the button.
        buttonBackground.setColor(0x99000000);
        // The size is converted from dp to pixels: at density 2 the button is 112 px, the padding
        // is 28 px on each side, and 56 px are left for the drawable.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        int padding = size / 4;
        playButton = new ImageView(context);
        playButton.setBackground(buttonBackground);
        playButton.setPadding(padding, padding, padding, padding);
        playButton.setImageDrawable(playPauseDrawable);
        playButton.setContentDescription("play");
        playButton.setOnClickListener(new PlayLayoutClickListener(this));
        addView(playButton, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setOnButtonsClickListener(OnButtonsClickListener listener) {
        onButtonsClickListener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * The button shows pause while playing.
     */
    public void setPlayingState() {
        playing = true;
        // Fraction 1 is the pause shape and fraction 0 is the play shape.
        playPauseDrawable.setFraction(1.0f);
        playButton.setContentDescription("pause");
    }

    public void setPausedState() {
        playing = false;
        playPauseDrawable.setFraction(0.0f);
        playButton.setContentDescription("play");
    }

    public void updateReveal() {
        revealView.setRevealDrawingAlpha(revealAlpha);
    }

    /**
     * Draws its image inside a centred circle whose radius is radiusPercentage of the half
     * diagonal; 0 hides it, 1 shows all of it.
     */
    public static class RevealView extends AppCompatImageView {
        public float radiusPercentage;
        public float revealDrawingAlpha = 1.0f;
        public final Path clip = new Path();

        public RevealView(Context context) {
            super(context);
        }

        public void setRadiusPercentage(float percentage) {
            radiusPercentage = percentage;
            invalidate();
        }

        public void setRevealDrawingAlpha(float alpha) {
            revealDrawingAlpha = alpha;
            // Maps 0..1 onto 0..255, and the cast truncates: 0.5 gives 127.
            setImageAlpha((int) (alpha * 255));
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // At zero or below, nothing is drawn, not even the unclipped image.
            if (radiusPercentage <= 0.0f)
                return;
            float cx = getWidth() / 2.0f;
            float cy = getHeight() / 2.0f;
            // rewind empties the path for reuse instead of making a new Path on every frame.
            clip.rewind();
            // The full radius is the distance from the centre to a corner. For a 200x100 view,
            // hypot(100, 50) is about 111.8, so 0.5 gives a radius near 55.9, and 1 reaches every
            // corner.
            clip.addCircle(cx, cy, (float) Math.hypot(cx, cy) * radiusPercentage, Path.Direction.CW);
            // Saving and restoring confines the clip to this image's drawing.
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        }
    }

    /**
     * A click on the play button calls onPlayButtonClicked, which by default is the play/pause
     * action.
     */
    public abstract static class OnButtonsClickListener {
        /**
         * Subclasses can override this to handle a button click some other way than play/pause.
         */
        public void onPlayButtonClicked() {
            onPlayPauseClicked();
        }

        public abstract void onPlayPauseClicked();
    }

    /**
     * Does nothing on play/pause, so a caller can override only the methods it needs.
     */
    public static class OnButtonsClickListenerAdapter extends OnButtonsClickListener {
        @Override
        public void onPlayPauseClicked() {
        }
    }
}
