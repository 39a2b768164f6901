/*
 * Keeps a numeric EditText within 1 to 2000: afterTextChanged stores the clamped value in static
 * AudioEffectDialog.limit2000Value and flags empty or out-of-range text with an error on the
 * field. The other two TextWatcher callbacks are empty.
 */
package app.audio.effect.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.ob.audip.R;

public class MaxValue2000Watcher implements TextWatcher {
  public final AudioEffectDialog dialog;
  public final EditText input;

  public MaxValue2000Watcher(AudioEffectDialog dialog, EditText input) {
    this.dialog = dialog;
    this.input = input;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    int length = s.toString().length();
    // Empty text stores 1, the lower bound, so the static value never drops below 1.
    if (length == 0) {
      input.setError(dialog.getString(R.string.empty_field));
      AudioEffectDialog.limit2000Value = 1;
    } else {
      int num = Integer.parseInt(s.toString());
      // Example: 2500 stores 2000 with error max 2000, 0 stores 1 with min 1, and 750 stores 750
      // and clears the error; the field text itself is never rewritten.
      if (num > 2000) {
        num = 2000;
        input.setError("max 2000");
      } else if (num < 1) {
        num = 1;
        input.setError("min 1");
      } else {
        input.setError(null);
      }
      AudioEffectDialog.limit2000Value = num;
    }
  }
}
