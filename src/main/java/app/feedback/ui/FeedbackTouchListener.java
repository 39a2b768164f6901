/*
 * On any touch of the view it is attached to, asks the input method service to show the soft
 * keyboard for the activity's feedback input field.
 */
package app.feedback.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welronor.bravevel.feedback.FeedbackActivity;

public final class FeedbackTouchListener implements View.OnTouchListener {

    public final FeedbackActivity activity;

    public FeedbackTouchListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(activity.feedbackInput, InputMethodManager.SHOW_IMPLICIT);
        // Returning false leaves the touch unconsumed, so the touched view's own handling still
        // runs after the keyboard request.
        return false;
    }
}
