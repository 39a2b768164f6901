/*
 * Holds final references to the views of a compact playback bar: a FrameLayout root, the album
 * art, the progress and text containers, a PlayIconView, a WidthFitFrameLayout, a SeekBar and the
 * title, elapsed, duration, artist and album texts. There is no lookup code, so the caller finds
 * these views and passes them into the constructor.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.musicplayer.customviews.WidthFitFrameLayout;
import com.welronor.musicplayer.customviews.playpause.PlayIconView;

public final class NowPlayingBarBinding {
  public final FrameLayout rootLayout;

  public final ImageView albumArt;

  public final FrameLayout progressContainer;

  public final LinearLayout textContainer;

  public final TextView titleText;

  public final PlayIconView playPauseView;

  public final WidthFitFrameLayout widthFitContainer;

  public final SeekBar seekBar;

  public final TextView elapsedText;

  public final TextView durationText;

  public final TextView artistText;

  public final TextView albumText;

  public NowPlayingBarBinding(FrameLayout rootLayout, ImageView albumArt,
      FrameLayout progressContainer, LinearLayout textContainer, TextView titleText,
      PlayIconView playPauseView, WidthFitFrameLayout widthFitContainer, SeekBar seekBar,
      TextView elapsedText, TextView durationText, TextView artistText, TextView albumText) {
    // Each argument is assigned as passed, with no null or type checks. A null argument leaves its
    // field null.
    this.rootLayout = rootLayout;
    this.albumArt = albumArt;
    this.progressContainer = progressContainer;
    this.textContainer = textContainer;
    this.titleText = titleText;
    this.playPauseView = playPauseView;
    this.widthFitContainer = widthFitContainer;
    this.seekBar = seekBar;
    this.elapsedText = elapsedText;
    this.durationText = durationText;
    this.artistText = artistText;
    this.albumText = albumText;
  }

}
