/*
 * Pauses playback and opens the save dialog, whose positive button goes to
 * SaveTitleDialogClickListener. Once the dialog is shown, it fills the file-name field with the
 * activity's fileName and adds a focus listener, a file-name input filter and the empty-name
 * watcher. It also fills the format dropdown from a resource array and selects its first item.
 */
package app.effects;

import app.text.StringHelper;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.mixing.MixingActivity;
import com.ob.audip.R;

import app.util.FileNameFilter;

public final class MixingSaveDialogClickListener implements View.OnClickListener {

    public final MixingActivity mixingActivity;

    public MixingSaveDialogClickListener(MixingActivity mixingActivity) {
        this.mixingActivity = mixingActivity;
    }

    @Override
    public void onClick(View v) {
        final MixingActivity ma = mixingActivity;
        ma.pausePlayer();
        AlertDialog.Builder builder = new AlertDialog.Builder(ma);
        LayoutInflater inflater = LayoutInflater.from(ma);
        View dialogLayout = inflater.inflate(R.layout.activity_audio_option_superpower, null);
        builder.setView(dialogLayout);
        builder.setPositiveButton(R.string.mix, new SaveTitleDialogClickListener(ma));
        // The dialog is shown only while the activity is not finishing; otherwise nothing is wired
        // up and fileNameEditText keeps its earlier value.
        if (!ma.isFinishing()) {
            AlertDialog dialog = builder.show();
            // fileNameEditText is kept on the activity so the text watcher can reach it; the
            // watcher also needs the dialog already shown to find its button.
            ma.fileNameEditText = dialogLayout.findViewById(R.id.output_name_video);
            ma.fileNameEditText.setText(StringHelper.newBuilder("").append(ma.fileName).toString());
            ma.fileNameEditText.setOnFocusChangeListener(new TitleFocusChangeListener(ma));
            ma.fileNameEditText.setFilters(new InputFilter[]{new FileNameFilter()});
            ma.fileNameEditText.addTextChangedListener(new MixingNameTextWatcher(ma, dialog));
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(ma, R.array.save_as, R.layout.dropdown_menu_popup_item);
            final AutoCompleteTextView autoCompleteTextView = dialogLayout.findViewById(R.id.save_as_spinner);
            autoCompleteTextView.setAdapter(adapter);
            // Passing false selects the first entry without filtering, so the list is not narrowed
            // to match that text.
            autoCompleteTextView.setText(autoCompleteTextView.getAdapter().getItem(0).toString(), false);
            autoCompleteTextView.setOnItemClickListener(new AutoCompleteItemClickListener(ma, autoCompleteTextView));
        }
    }
}
