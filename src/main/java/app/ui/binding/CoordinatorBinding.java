package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final LinearLayout contentLayout;

  public final FrameLayout frameContainer;

  /**
   * extraFrame is taken so the signature covers every bound view, but it is not kept. Only the
   * first three arguments become fields.
   */
  public CoordinatorBinding(CoordinatorLayout coordinatorLayout, LinearLayout contentLayout,
      FrameLayout frameContainer, FrameLayout extraFrame) {
    this.coordinatorLayout = coordinatorLayout;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
  }

}
