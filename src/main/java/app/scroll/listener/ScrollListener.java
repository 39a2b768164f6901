/*
 * Single-method callback that takes an ObservableScrollView and two integer arguments.
 */
package app.scroll.listener;

import com.welronor.bravevel.magic.view.ObservableScrollView;

public interface ScrollListener {
    void onScrollChanged(ObservableScrollView observableScrollView, int i, int i2);
}
