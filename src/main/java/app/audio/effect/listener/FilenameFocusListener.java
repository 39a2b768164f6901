/*
 * Tidies the fragment's file name field when it loses focus: an empty name is replaced by the
 * fragment's default name, and any error shown on the field is cleared.
 */
package app.audio.effect.listener;

import android.view.View;

import java.util.Objects;

import app.text.StringHelper;

public final class FilenameFocusListener implements View.OnFocusChangeListener {

   public final PreviewFragment fieldOwner;

   public FilenameFocusListener(PreviewFragment fieldOwner) {
      this.fieldOwner = fieldOwner;
   }

   @Override
   public final void onFocusChange(View v, boolean hasFocus) {

      PreviewFragment fieldOwner = this.fieldOwner;
      // Throws NullPointerException at once if the listener was built with a null fragment.
      Objects.requireNonNull(fieldOwner);

      if (!hasFocus) {
         // an emptied name falls back to the default one
         if (StringHelper.isTextEqual(fieldOwner.filenameInput, ""))
            fieldOwner.filenameInput.setText(fieldOwner.defaultFileName);
         // Runs every time focus leaves, whether or not the text was replaced.
         fieldOwner.filenameInput.setError(null);
      }
   }
}
