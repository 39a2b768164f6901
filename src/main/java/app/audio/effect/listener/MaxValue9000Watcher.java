/*
 * Keeps a numeric EditText within 1 to 9000: afterTextChanged stores the clamped value in static
 * AudioEffectDialog.limit9000Value and flags empty or out-of-range text with an error on the
 * field. The other two TextWatcher callbacks are empty.
 */
package app.audio.effect.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.ob.audip.R;

public class MaxValue9000Watcher implements TextWatcher {
  public final AudioEffectDialog dialog;
  public final EditText input;

  public MaxValue9000Watcher(AudioEffectDialog dialog,EditText input) {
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
      AudioEffectDialog.limit9000Value = 1;
    } else {
      int num = Integer.parseInt(s.toString());
      // Example: 12000 stores 9000 with error max 9000, 0 stores 1 with min 1, and 4500 stores
      // 4500 and clears the error; the typed text stays as entered.
      if (num > 9000) {
        num = 9000;
        input.setError("max 9000");
      } else if (num < 1) {
        num = 1;
        input.setError("min 1");
      } else {
        input.setError(null);
      }
      AudioEffectDialog.limit9000Value = num;
    }
  }
}
