/*
 * Holds final references to a LinearLayout root and its Toolbar, both supplied by the caller
 * through the constructor.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarLayoutBinding {
  public final LinearLayout rootLayout;

  public final Toolbar toolbar;

  public ToolbarLayoutBinding(LinearLayout rootLayout, FrameLayout extraFrame, Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

}
