package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pairs a LinearLayout root with one TextView, both passed in through the constructor.
 */
public final class TextLineBinding {
  public final LinearLayout rootLayout;

  public final TextView textView;

  public TextLineBinding(LinearLayout rootLayout, TextView textView) {
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

}
