/*
 * On click, calls disableViewAndRun on saveButton and then, if checkStorageSpace passes, re-clicks
 * the button matching the waveform's current selection, pauses superPower if it is playing, and
 * opens the output dialog. The dialog gathers a title in titleEditText, which the activity keeps,
 * and a save-as choice from R.array.save_as; its Create button is handled by
 * SaveDialogClickListener. Title focus, title edits and save-as picks go to TitleFocusListener,
 * EmptyTitleWatcher and AutoCompleteItemClickListener.
 */
package app.magic.listeners;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.welronor.bravevel.magic.MagicActivity;
import com.ob.audip.R;

import app.util.FileNameFilter;
import app.util.MediaUtils;

public final class WaveformActionClickListener implements View.OnClickListener {
    /**
     * All state read and written here lives on this activity, including the effectWaveform flags,
     * the effect buttons, playPauseButton and titleEditText.
     */
    public final MagicActivity activity;
    @Override
    public final void onClick(View v) {
        // Called before and regardless of the storage check, so it happens even when the click
        // goes no further.
        MediaUtils.disableViewAndRun(activity.saveButton, activity);
        // Everything after this depends on checkStorageSpace(activity, 200L, false) returning
        // true. In the chain below only the first set flag, tested from first through
        // thirty-fourth and then custom, gets its button clicked; if no flag is set, no button is
        // clicked and the flow continues.
        if (MediaUtils.checkStorageSpace(activity, 200L, false)) {
            // Re-applies the effect currently selected on the waveform
            if (activity.effectWaveform.firstEffectSelected) activity.firstEffectButton.performClick();
            else if (activity.effectWaveform.secondEffectSelected) activity.secondEffectButton.performClick();
            else if (activity.effectWaveform.thirdEffectSelected) activity.thirdEffectButton.performClick();
            else if (activity.effectWaveform.fourthEffectSelected) activity.fourthEffectButton.performClick();
            else if (activity.effectWaveform.fifthEffectSelected) activity.fifthEffectButton.performClick();
            else if (activity.effectWaveform.sixthEffectSelected) activity.sixthEffectButton.performClick();
            else if (activity.effectWaveform.seventhEffectSelected) activity.seventhEffectButton.performClick();
            else if (activity.effectWaveform.eighthEffectSelected) activity.eighthEffectButton.performClick();
            else if (activity.effectWaveform.ninthEffectSelected) activity.ninthEffectButton.performClick();
            else if (activity.effectWaveform.tenthEffectSelected) activity.tenthEffectButton.performClick();
            else if (activity.effectWaveform.eleventhEffectSelected) activity.eleventhEffectButton.performClick();
            else if (activity.effectWaveform.twelfthEffectSelected) activity.twelfthEffectButton.performClick();
            else if (activity.effectWaveform.thirteenthEffectSelected) activity.thirteenthEffectButton.performClick();
            else if (activity.effectWaveform.fourteenthEffectSelected) activity.fourteenthEffectButton.performClick();
            else if (activity.effectWaveform.fifteenthEffectSelected) activity.fifteenthEffectButton.performClick();
            else if (activity.effectWaveform.sixteenthEffectSelected) activity.sixteenthEffectButton.performClick();
            else if (activity.effectWaveform.seventeenthEffectSelected) activity.seventeenthEffectButton.performClick();
            else if (activity.effectWaveform.eighteenthEffectSelected) activity.eighteenthEffectButton.performClick();
            else if (activity.effectWaveform.nineteenthEffectSelected) activity.nineteenthEffectButton.performClick();
            else if (activity.effectWaveform.twentiethEffectSelected) activity.twentiethEffectButton.performClick();
            else if (activity.effectWaveform.twentyFirstEffectSelected) activity.twentyFirstEffectButton.performClick();
            else if (activity.effectWaveform.twentySecondEffectSelected) activity.twentySecondEffectButton.performClick();
            else if (activity.effectWaveform.twentyThirdEffectSelected) activity.twentyThirdEffectButton.performClick();
            else if (activity.effectWaveform.twentyFourthEffectSelected) activity.twentyFourthEffectButton.performClick();
            else if (activity.effectWaveform.twentyFifthEffectSelected) activity.twentyFifthEffectButton.performClick();
            else if (activity.effectWaveform.twentySixthEffectSelected) activity.twentySixthEffectButton.performClick();
            else if (activity.effectWaveform.twentySeventhEffectSelected) activity.twentySeventhEffectButton.performClick();
            else if (activity.effectWaveform.twentyEighthEffectSelected) activity.twentyEighthEffectButton.performClick();
            else if (activity.effectWaveform.twentyNinthEffectSelected) activity.twentyNinthEffectButton.performClick();
            else if (activity.effectWaveform.thirtiethEffectSelected) activity.thirtiethEffectButton.performClick();
            else if (activity.effectWaveform.thirtyFirstEffectSelected) activity.thirtyFirstEffectButton.performClick();
            else if (activity.effectWaveform.thirtySecondEffectSelected) activity.thirtySecondEffectButton.performClick();
            else if (activity.effectWaveform.thirtyThirdEffectSelected) activity.thirtyThirdEffectButton.performClick();
            else if (activity.effectWaveform.thirtyFourthEffectSelected) activity.thirtyFourthEffectButton.performClick();
            else if (activity.effectWaveform.customEffectSelected) activity.customEffectButton.performClick();
            // Dialog setup needs superPower; when it is null the re-click above has still happened
            // but no dialog appears.
            if (activity.superPower != null) {
                // Checked after the re-click, so it sees whatever playing state that button's
                // handler left.
                if (activity.superPower.isPlaying()) {
                    // Pauses through superPower directly rather than togglePlayback, so the stop
                    // hook and the play/pause view are updated by hand next.
                    activity.superPower.onPlayPause(false, 1.0f);
                    activity.onPlaybackStopped(); activity.playbackState = -1;
                    // Brings the play/pause control to its stopped look so it agrees with the
                    // paused player.
                    activity.playPauseButton.playIcon.setVisibility(View.VISIBLE); activity.playPauseButton.pauseIcon.setVisibility(View.INVISIBLE); activity.playPauseButton.pauseOverlay.setVisibility(View.INVISIBLE); activity.playPauseButton.pauseIndicator.setVisibility(View.INVISIBLE); activity.playPauseButton.reset();
                    activity.playbackState = -1;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.activity_audio_option_superpower, null);
                // Create is the only button; the builder keeps the default cancelable setting, so
                // back or an outside tap closes the dialog without running
                // SaveDialogClickListener.
                builder.setView(dialogView); builder.setPositiveButton(R.string.create, new SaveDialogClickListener(activity));
                // show() both creates and displays the dialog; the returned instance is what
                // EmptyTitleWatcher receives below, so that wiring must come after it.
                final AlertDialog dialog = builder.show();
                // The activity's field is replaced on every open, and defaultTitle is filled in
                // before the watcher is added, so that fill is not reported to EmptyTitleWatcher.
                activity.titleEditText = dialogView.findViewById(R.id.output_name_video); activity.titleEditText.setText(activity.defaultTitle); activity.titleEditText.setOnFocusChangeListener(new TitleFocusListener(activity));
                // Installed after setText, so defaultTitle is not run through FileNameFilter; only
                // later edits are.
                activity.titleEditText.setFilters(new InputFilter[]{new FileNameFilter()});
                activity.titleEditText.addTextChangedListener(new EmptyTitleWatcher(activity, dialog));
                final ArrayAdapter<CharSequence> saveAsAdapter = ArrayAdapter.createFromResource(activity, R.array.save_as, R.layout.dropdown_menu_popup_item);
                // setText with filter false shows the first save-as entry without opening the
                // dropdown; the array needs at least one item or getItem(0) throws.
                final AutoCompleteTextView saveAsTextView = dialogView.findViewById(R.id.save_as_spinner); saveAsTextView.setAdapter(saveAsAdapter); saveAsTextView.setText(saveAsTextView.getAdapter().getItem(0).toString(), false);
                // The listener receives the text view itself as well as the activity.
                saveAsTextView.setOnItemClickListener(new AutoCompleteItemClickListener(activity, saveAsTextView));
            }
        }
    }
    /**
     * Stores the activity; nothing runs until a click.
     */
    public WaveformActionClickListener(MagicActivity activity) { this.activity = activity; }
}
