/*
 * Receives a bottom sheet's slide progress and state changes from its BottomSheetBehavior.
 */
package ui.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public interface BottomSheetCallback {

  void onSlide(BottomSheetBehavior bottomSheet, float progress);

  void onStateChanged(BottomSheetBehavior bottomSheet, int newState);

}
