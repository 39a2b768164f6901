/*
 * Handles the save button. It passes saveButton to MediaUtils.disableViewAndRun and goes on only
 * if checkStorageSpace accepts 200L. It then clicks the button of the first effect the waveform
 * view reports as on, pauses playback when SuperPower is playing, and builds the save dialog. The
 * dialog's name field is stored in fileNameInput and wired to OutputNameFocusListener and
 * EffectNameWatcher. Its save-as dropdown is wired to SaveAsItemClickListener, which writes
 * saveAsIndex, and the positive button hands control to ConfirmSaveDialogListener.
 */
package app.bravevel.effect.listeners;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.util.FileNameFilter;
import app.util.MediaUtils;

import com.welronor.bravevel.add_song_effect.AddSongEffect;
import com.welronor.bravevel.add_song_effect.view.WaveformView_1;
import com.welronor.bravevel.superpowered.SuperPower;
import com.ob.audip.R;

/**
 * Opens the save dialog after checking free space, selecting the active effect again and pausing
 * playback.
 */
public final class SaveDialogClickListener implements View.OnClickListener {
    public final AddSongEffect activity;

    public SaveDialogClickListener(AddSongEffect addSongEffect) {
        this.activity = addSongEffect;
    }

    @Override
    public final void onClick(View view) {
        final AddSongEffect addSongEffect = this.activity;
        // This runs before the storage check, so it happens on every click, even when the check
        // fails.
        MediaUtils.disableViewAndRun(addSongEffect.saveButton, addSongEffect);
        // When this returns false the handler ends here: no effect button is clicked, playback is
        // untouched and no dialog opens.
        if (MediaUtils.checkStorageSpace(addSongEffect, 200L, false)) {
            // Click the button of the effect that is currently on
            WaveformView_1 waveformView = addSongEffect.effectWaveform;
            // The chain is ordered: if several flags are on, only the first one in this order gets
            // its button clicked, and with none on no button is clicked.
            if (waveformView.getSlowOn()) {
                addSongEffect.slowButton.performClick();
            } else if (waveformView.getChipmunkOn()) {
                addSongEffect.chipmunkButton.performClick();
            } else if (waveformView.getFastOn()) {
                addSongEffect.fastButton.performClick();
            } else if (waveformView.getScaryOn()) {
                addSongEffect.scaryButton.performClick();
            } else if (waveformView.getEchoOn()) {
                addSongEffect.echoButton.performClick();
            } else if (waveformView.getBabyOn()) {
                addSongEffect.babyButton.performClick();
            } else if (waveformView.getSurroundingOn()) {
                addSongEffect.surroundingButton.performClick();
            } else if (waveformView.getBeeOn()) {
                addSongEffect.beeButton.performClick();
            } else if (waveformView.getDrunkOn()) {
                addSongEffect.drunkButton.performClick();
            } else if (waveformView.getSlowFastOn()) {
                addSongEffect.slowFastButton.performClick();
            } else if (waveformView.getHeliumOn()) {
                addSongEffect.heliumButton.performClick();
            } else if (waveformView.getSpinningOn()) {
                addSongEffect.spinningButton.performClick();
            } else if (waveformView.getHexaflorideOn()) {
                addSongEffect.hexaflorideButton.performClick();
            } else if (waveformView.getDarkvedarOn()) {
                addSongEffect.darkvedarButton.performClick();
            } else if (waveformView.getMaleOn()) {
                addSongEffect.maleButton.performClick();
            } else if (waveformView.getFemaleOn()) {
                addSongEffect.femaleButton.performClick();
            } else if (waveformView.getCathedralOn()) {
                addSongEffect.cathedralButton.performClick();
            } else if (waveformView.getRobotOn()) {
                addSongEffect.robotButton.performClick();
            } else if (waveformView.getAlienOn()) {
                addSongEffect.alienButton.performClick();
            } else if (waveformView.getCustomOn()) {
                addSongEffect.customButton.performClick();
            } else if (waveformView.extraEffect01On) {
                // From here the flags are public fields of the view instead of getters; the same
                // first-match order goes on through extraEffect15.
                addSongEffect.extraEffect01Button.performClick();
            } else if (waveformView.extraEffect02On) {
                addSongEffect.extraEffect02Button.performClick();
            } else if (waveformView.extraEffect03On) {
                addSongEffect.extraEffect03Button.performClick();
            } else if (waveformView.extraEffect04On) {
                addSongEffect.extraEffect04Button.performClick();
            } else if (waveformView.extraEffect05On) {
                addSongEffect.extraEffect05Button.performClick();
            } else if (waveformView.extraEffect06On) {
                addSongEffect.extraEffect06Button.performClick();
            } else if (waveformView.extraEffect07On) {
                addSongEffect.extraEffect07Button.performClick();
            } else if (waveformView.extraEffect08On) {
                addSongEffect.extraEffect08Button.performClick();
            } else if (waveformView.extraEffect09On) {
                addSongEffect.extraEffect09Button.performClick();
            } else if (waveformView.extraEffect10On) {
                addSongEffect.extraEffect10Button.performClick();
            } else if (waveformView.extraEffect11On) {
                addSongEffect.extraEffect11Button.performClick();
            } else if (waveformView.extraEffect12On) {
                addSongEffect.extraEffect12Button.performClick();
            } else if (waveformView.extraEffect13On) {
                addSongEffect.extraEffect13Button.performClick();
            } else if (waveformView.extraEffect14On) {
                addSongEffect.extraEffect14Button.performClick();
            } else if (waveformView.extraEffect15On) {
                addSongEffect.extraEffect15Button.performClick();
            }

            // A null superPower skips everything below, so no dialog opens even though an effect
            // button may already have been clicked above.
            SuperPower superPower = addSongEffect.superPower;
            if (superPower != null) {
                if (superPower.isPlaying()) {
                    addSongEffect.togglePlayback();
                    // playbackState is set to -1 only when playback was toggled here because
                    // SuperPower was playing; the preset listeners set 0 in the opposite case.
                    addSongEffect.playbackState = -1;
                }

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(addSongEffect);
                LayoutInflater layoutInflater = LayoutInflater.from(addSongEffect);
                View inflate = layoutInflater.inflate(R.layout.activity_audio_option_superpower, null);
                alertBuilder.setView(inflate);
                // The confirm listener is bound only to the activity, not to this dialog or its
                // views.
                alertBuilder.setPositiveButton(R.string.create, new ConfirmSaveDialogListener(addSongEffect));
                // show() creates and displays the dialog at once, so the views below are wired
                // after it is on screen; the returned dialog goes to EffectNameWatcher.
                AlertDialog dialog = alertBuilder.show();
                EditText outputNameInput = inflate.findViewById(R.id.output_name_video);
                // The field is stored on the activity because OutputNameFocusListener reads it
                // from there, not from its view argument.
                addSongEffect.fileNameInput = outputNameInput;
                // The field is prefilled with defaultFileName, the same value
                // OutputNameFocusListener puts back when the field is left empty.
                outputNameInput.setText(addSongEffect.defaultFileName);
                outputNameInput.setOnFocusChangeListener(new OutputNameFocusListener(addSongEffect));
                boolean filterFlag = MediaUtils.isLoading;
                // setFilters replaces the field's filter list with this single FileNameFilter.
                outputNameInput.setFilters(new InputFilter[]{new FileNameFilter()});
                outputNameInput.addTextChangedListener(new EffectNameWatcher(addSongEffect, dialog));
                // Items come from the save_as array resource; position 0 is the only one
                // SaveAsItemClickListener accepts without checking the settings-write permission.
                ArrayAdapter<CharSequence> saveAsAdapter = ArrayAdapter.createFromResource(addSongEffect, R.array.save_as, R.layout.dropdown_menu_popup_item);
                AutoCompleteTextView saveAsDropdown = inflate.findViewById(R.id.save_as_spinner);
                saveAsDropdown.setAdapter(saveAsAdapter);
                Object firstItem = saveAsDropdown.getAdapter().getItem(0);
                String firstItemText = firstItem.toString();
                // Item 0 is shown as the starting choice; passing false sets the text without
                // running the adapter's filter.
                saveAsDropdown.setText(firstItemText, false);
                // The dropdown is passed along so that MediaUtils.showSettingsPermissionDialog
                // receives it together with the activity.
                saveAsDropdown.setOnItemClickListener(new SaveAsItemClickListener(addSongEffect, saveAsDropdown));
            }
        }
    }
}
