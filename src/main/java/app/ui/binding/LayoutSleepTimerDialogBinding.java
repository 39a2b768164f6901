/*
 * Holds the sleep timer dialog's six views, each looked up once by id when the layout is inflated,
 * so callers reach them as final fields instead of calling findViewById again; the constructor
 * only stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ob.audip.R;

/**
 * Binds the sleep timer dialog: hours, minutes and seconds fields with reset and start buttons.
 */
public final class LayoutSleepTimerDialogBinding {
  public final LinearLayout rootLayout;

  public final EditText hoursEditText;

  public final EditText minutesEditText;

  public final EditText secondsEditText;

  public final Button resetButton;

  public final Button startButton;

  public LayoutSleepTimerDialogBinding(LinearLayout rootLayout, EditText hoursEditText,
      EditText minutesEditText, EditText secondsEditText, Button resetButton, Button startButton) {
    this.rootLayout = rootLayout;
    this.hoursEditText = hoursEditText;
    this.minutesEditText = minutesEditText;
    this.secondsEditText = secondsEditText;
    this.resetButton = resetButton;
    this.startButton = startButton;
  }

  public static LayoutSleepTimerDialogBinding inflate(LayoutInflater inflater) {
    // The root is inflated with no parent and not attached, so the caller decides where it goes;
    // the layout's root must be a LinearLayout or the cast throws.
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.layout_sleep_timer_dialog, null, false);
    return new LayoutSleepTimerDialogBinding(root, root.findViewById(R.id.hours_edit_text),
        root.findViewById(R.id.minutes_edit_text), root.findViewById(R.id.seconds_edit_text),
        root.findViewById(R.id.reset_button), root.findViewById(R.id.start_button));
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

}
