/*
 * Sets up a bottom sheet on binding.contentLayout and relays its slide and state changes to a list
 * of registered BottomSheetCallback listeners. onCreate makes the sheet non-hideable, gives it a
 * 56dp peek and attaches one platform callback that forwards each event to every non-null
 * listener. Whenever the sheet reports half-expanded, it is forced back to collapsed. onResume
 * re-sends the current state so listeners catch up, and onDestroy empties the list. Back presses
 * collapse an open sheet before they leave the screen.
 */
package app.ui.callbacks;

import timber.log.Timber;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ob.audip.R;

import app.player.ui.PlayerFragment;
import app.ui.binding.CoordinatorBinding;
import app.util.MediaUtils;
import ui.playqueue.PlayQueueFragment;
import ui.sheet.BottomSheetCallback;

import java.util.ArrayList;

public abstract class BottomSheetActivity extends BaseActivity {


    /**
     * Must be assigned before onCreate reaches BottomSheetBehavior.from, since its contentLayout
     * view is the sheet.
     */
    public CoordinatorBinding binding;
    /**
     * Created in onCreate; until then it is null, so dispatchBottomSheetState and
     * addBottomSheetCallback must not run earlier.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    @Override
    public void updateViews() {
    }

    /**
     * Listeners are notified in insertion order; every dispatch loop skips null entries.
     */
    public ArrayList<BottomSheetCallback> bottomSheetCallbacks = new ArrayList<>();


    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice stays
     * registered once.
     */
    public void removeBottomSheetCallback(BottomSheetCallback bottomSheetCallback) {
        bottomSheetCallbacks.remove(bottomSheetCallback);
    }

    /**
     * Pushes a state to every listener by hand, the same way the sheet's own callback does, then
     * applies the same half-expanded-to-collapsed rule.
     */
    public void dispatchBottomSheetState(int state) {

        for (BottomSheetCallback bottomSheetCallback : bottomSheetCallbacks) {

            if (bottomSheetCallback != null)
                bottomSheetCallback.onStateChanged(bottomSheetBehavior, state);

        }

        // Half-expanded is never a resting state here; the sheet is sent straight to collapsed.
        if (state == BottomSheetBehavior.STATE_HALF_EXPANDED)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    @Override
    public void updateState() {
        super.updateState();
    }

    public void addBottomSheetCallback(BottomSheetCallback bottomSheetCallback) {
        // A new callback gets the current state at once, and it must be a
        // PlayerFragment or the cast fails.
        bottomSheetCallbacks.add(bottomSheetCallback);
        ((PlayerFragment) bottomSheetCallback).onStateChanged(bottomSheetBehavior, bottomSheetBehavior.getState());
    }

    @Override
    public void onBackPressed() {
        // Only an expanded or half-expanded sheet intercepts back; any other state, or a null
        // behavior, falls through to the default handling.
        if (bottomSheetBehavior != null && (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED ||
                bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED)) {
            // With the play queue in the sheet's container, back takes the default path and
            // dragging is re-enabled; otherwise back only collapses the sheet and the activity
            // stays.
            if (getSupportFragmentManager().findFragmentById(R.id.dragView) instanceof PlayQueueFragment) {
                super.onBackPressed();
                bottomSheetBehavior.setDraggable(true);
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        bottomSheetBehavior = BottomSheetBehavior.from(binding.contentLayout);
        bottomSheetBehavior.setHideable(false);

        // The float from dpToPixels is truncated to int, and the true argument makes setPeekHeight
        // animate the change; the log below divides by densityDpi/160, so 168 px at 480 dpi prints
        // 56.0.
        int bottomPeek = (int) (MediaUtils.dpToPixels(56F, this));
        bottomSheetBehavior.setPeekHeight(bottomPeek, true);
        bottomSheetBehavior.setFitToContents(true);

        // peek height in pixels and in dp, -1 when the peek height is automatic
        Timber.d("" + bottomSheetBehavior.getPeekHeight() + " " + bottomSheetBehavior.getPeekHeight() / (getResources().getDisplayMetrics().densityDpi / 160F), new Object[0]);
        // A single platform listener reads bottomSheetCallbacks at each event, so listeners added
        // after onCreate are reached too.
        BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float slideOffset) {

                for (BottomSheetCallback bottomSheetCallback : bottomSheetCallbacks) {

                    if (bottomSheetCallback != null)
                        bottomSheetCallback.onSlide(bottomSheetBehavior, slideOffset);

                }

            }

            @Override
            public void onStateChanged(View view, int newState) {

                for (BottomSheetCallback bottomSheetCallback : bottomSheetCallbacks) {

                    if (bottomSheetCallback != null)
                        bottomSheetCallback.onStateChanged(bottomSheetBehavior, newState);

                }

                if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        };
        // Removing it first keeps the same listener from being added twice.
        bottomSheetBehavior.removeBottomSheetCallback(sheetCallback);
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback);



    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so that no listener registered here is kept past the
        // activity's end.
        bottomSheetCallbacks.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends the sheet's current state on each resume, which also applies the half-expanded
        // rule again.
        dispatchBottomSheetState(bottomSheetBehavior.getState());
    }





}
