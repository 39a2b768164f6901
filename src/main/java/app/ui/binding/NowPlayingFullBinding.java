/*
 * Holds final references to the views of a full playback screen. These include a FrameLayout root,
 * several WidthFitFrameLayout containers around the controls, the album art, two PlayIconView
 * instances, the shuffle, repeat and more icons, a SeekBar, a ProgressBar, a Toolbar and the
 * title, artist, album, time, elapsed, duration and lyrics texts. This class has no inflate or
 * bind method, so the caller must find every view and pass it in the constructor's order. getRoot
 * returns the root FrameLayout.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.welronor.musicplayer.customviews.WidthFitFrameLayout;
import com.welronor.musicplayer.customviews.playpause.PlayIconView;

public final class NowPlayingFullBinding {
  public final FrameLayout rootLayout;

  public final WidthFitFrameLayout artContainer;

  public final LinearLayout controlsLayout;

  public final WidthFitFrameLayout previousContainer;

  public final WidthFitFrameLayout playContainer;

  public final WidthFitFrameLayout nextContainer;

  public final ImageView albumArt;

  /**
   * playPauseView and miniPlayPauseView are two separate PlayIconView fields. Each keeps whichever
   * view the caller passed in its position.
   */
  public final PlayIconView playPauseView;

  public final TextView titleText;

  public final ProgressBar loadingBar;

  public final TextView timeText;

  public final PlayIconView miniPlayPauseView;

  public final WidthFitFrameLayout shuffleContainer;

  public final WidthFitFrameLayout repeatContainer;

  public final ImageView shuffleIcon;

  public final WidthFitFrameLayout queueContainer;

  public final ImageView repeatIcon;

  public final WidthFitFrameLayout favoriteContainer;

  public final TextView artistText;

  public final TextView albumText;

  public final TextView durationText;

  public final SeekBar seekBar;

  public final TextView elapsedText;

  public final AppCompatTextView lyricsText;

  public final WidthFitFrameLayout moreContainer;

  public final ImageView moreIcon;

  public final Toolbar toolbar;

  public final WidthFitFrameLayout bottomContainer;

  /**
   * The argument order differs from the field order, so a caller must match each view to its
   * parameter position rather than to the list of fields.
   */
  public NowPlayingFullBinding(FrameLayout rootLayout, WidthFitFrameLayout artContainer,
      LinearLayout controlsLayout, WidthFitFrameLayout previousContainer,
      WidthFitFrameLayout playContainer, ImageView previousIcon, WidthFitFrameLayout nextContainer,
      ImageView albumArt, PlayIconView playPauseView, TextView titleText, ProgressBar loadingBar,
      TextView timeText, ImageView nextIcon, PlayIconView miniPlayPauseView,
      WidthFitFrameLayout shuffleContainer, ImageView playIcon,
      WidthFitFrameLayout repeatContainer, ImageView shuffleIcon,
      WidthFitFrameLayout queueContainer, ImageView repeatIcon,
      WidthFitFrameLayout favoriteContainer, TextView artistText, TextView albumText,
      TextView durationText, SeekBar seekBar, TextView elapsedText,
      AppCompatTextView lyricsText, WidthFitFrameLayout moreContainer, ImageView moreIcon,
      Toolbar toolbar, AppCompatTextView infoText, WidthFitFrameLayout bottomContainer) {
    // Arguments are assigned as passed, with no null or type checks. A null argument leaves its
    // field null, and the failure only appears when that field is used.
    this.rootLayout = rootLayout;
    this.artContainer = artContainer;
    this.controlsLayout = controlsLayout;
    this.previousContainer = previousContainer;
    this.playContainer = playContainer;
    this.nextContainer = nextContainer;
    this.albumArt = albumArt;
    this.playPauseView = playPauseView;
    this.titleText = titleText;
    this.loadingBar = loadingBar;
    this.timeText = timeText;
    this.miniPlayPauseView = miniPlayPauseView;
    this.shuffleContainer = shuffleContainer;
    this.repeatContainer = repeatContainer;
    this.shuffleIcon = shuffleIcon;
    this.queueContainer = queueContainer;
    this.repeatIcon = repeatIcon;
    this.favoriteContainer = favoriteContainer;
    this.artistText = artistText;
    this.albumText = albumText;
    this.durationText = durationText;
    this.seekBar = seekBar;
    this.elapsedText = elapsedText;
    this.lyricsText = lyricsText;
    this.moreContainer = moreContainer;
    this.moreIcon = moreIcon;
    this.toolbar = toolbar;
    this.bottomContainer = bottomContainer;
  }

  /**
   * Returns the FrameLayout given as the first constructor argument.
   */
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
