package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Holds final references to a LinearLayout root, three EditText inputs and two buttons, all passed
 * in through the constructor. There is no lookup code here.
 */
public final class EditorFormBinding {
  public final LinearLayout rootLayout;

  public final EditText nameInput;

  public final EditText titleInput;

  public final Button cancelButton;

  public final EditText descriptionInput;

  public final Button saveButton;

  public EditorFormBinding(LinearLayout rootLayout, EditText nameInput, EditText titleInput,
      Button cancelButton, EditText descriptionInput, Button saveButton) {
    // Fields are assigned as passed, with no null checks.
    this.rootLayout = rootLayout;
    this.nameInput = nameInput;
    this.titleInput = titleInput;
    this.cancelButton = cancelButton;
    this.descriptionInput = descriptionInput;
    this.saveButton = saveButton;
  }

}
