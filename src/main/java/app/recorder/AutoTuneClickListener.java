/*
 * Opens the auto-tune settings dialog, but only when nothing is recording and the media player is
 * not playing. It inflates the dialog layout and binds each control to a matching field on the
 * activity: key choice, pull percent, pitch shift, strength, smoothness, formant warp and
 * correction, and mix. Each control shows its current value and gets its own listener built on the
 * activity. The label views are stored on the activity so those listeners can reach them. The OK,
 * Cancel and Reset buttons hand off to save, key-restoring and reset listeners.
 */
package app.recorder;

import app.util2.DialogUtils;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.ob.audip.R;

import app.text.StringHelper;

public final class AutoTuneClickListener implements View.OnClickListener {
    public final AudioRecorderActivityNew activity;

    public AutoTuneClickListener(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AudioRecorderActivityNew activity = this.activity;
        if (!activity.isRecording) {
            boolean playing = false;
            // MediaPlayer.isPlaying throws on a player in an invalid or released state, so any
            // failure is treated as not playing.
            try {
                MediaPlayer mediaPlayer = activity.mediaPlayer;
                if (mediaPlayer != null) {
                    playing = mediaPlayer.isPlaying();
                }
            } catch (Throwable unused) {
            }

            if (!playing) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View layoutView = activity.getLayoutInflater().inflate(R.layout.auto_tune_dialog, null);
                builder.setView(layoutView);
                builder.setTitle(activity.getResources().getString(R.string.auto_tune_setting));
                activity.applyAutoTuneSettings();
                LinearLayout linearLayout = layoutView.findViewById(R.id.key_option);
                // Both arrays are reloaded and stored on the activity on every open. The key
                // picker listener attached below receives the activity, so it can reach them
                // there.
                activity.keyEntries = activity.getResources().getStringArray(R.array.prefs_key_entries);
                activity.keyValues = activity.getResources().getStringArray(R.array.prefs_key_values);
                activity.keyText = (TextView) layoutView.findViewById(R.id.key_selected);
                // selectedKeyIndex indexes into keyEntries and must lie within the bounds of
                // prefs_key_entries, or this line throws.
                activity.keyText.setText(StringHelper.newBuilder("").append(activity.keyEntries[activity.selectedKeyIndex]).toString());
                linearLayout.setOnClickListener(new PrefsKeyClickListener(activity));

                SeekBar seekBar = layoutView.findViewById(R.id.fix_pitch);
                activity.pullPercentText = layoutView.findViewById(R.id.fixed_pitch_text);
                // Each label is filled before its bar's progress is set, so the text is already
                // present when the bar first shows.
                StringHelper.appendAndSetText(StringHelper.newBuilder(""), activity.pullPercent, activity.pullPercentText);
                seekBar.setProgress(activity.pullPercent);
                seekBar.setOnSeekBarChangeListener(new LevelSeekListener(activity));

                SeekBar seekBar2 = layoutView.findViewById(R.id.pitch_shift);
                activity.pitchShiftText = layoutView.findViewById(R.id.pitch_shift_text);
                StringHelper.appendAndSetText(StringHelper.newBuilder(""), activity.pitchShift, activity.pitchShiftText);
                // Pitch shift is signed, so the bar is offset by 36. A shift of -36 sits at
                // progress 0, a shift of 0 at 36, and +12 at 48.
                seekBar2.setProgress(activity.pitchShift + 36);
                seekBar2.setOnSeekBarChangeListener(new LevelOffsetSeekListener(activity));

                SeekBar seekBar3 = layoutView.findViewById(R.id.correction_strength);
                activity.strengthText = layoutView.findViewById(R.id.correction_strength_text);
                StringHelper.appendAndSetText(StringHelper.newBuilder(""), activity.strength, activity.strengthText);
                seekBar3.setProgress(activity.strength);
                seekBar3.setOnSeekBarChangeListener(new ValueSeekListener(activity));

                SeekBar seekBar4 = layoutView.findViewById(R.id.correction_smoothness);
                activity.smoothnessText = layoutView.findViewById(R.id.correction_smoothness_text);
                StringHelper.appendAndSetText(StringHelper.newBuilder(""), activity.smoothness, activity.smoothnessText);
                seekBar4.setProgress(activity.smoothness);
                seekBar4.setOnSeekBarChangeListener(new RateSeekListener(activity));

                activity.formantWarpSeekBar = layoutView.findViewById(R.id.correction_warp);
                activity.formantWarpText = layoutView.findViewById(R.id.correction_warp_text);
                StringHelper.appendAndSetText(StringHelper.newBuilder(""), activity.formantWarp, activity.formantWarpText);
                // Formant warp is offset by 100 so negative warps fit the bar: -100 maps to
                // progress 0, 0 to 100, and +50 to 150.
                activity.formantWarpSeekBar.setProgress(activity.formantWarp + 100);
                activity.formantWarpSeekBar.setOnSeekBarChangeListener(new RateOffsetSeekListener(activity));

                SwitchMaterial switchMaterial = layoutView.findViewById(R.id.formant_correction);
                switchMaterial.setChecked(activity.formantCorrection);
                // The warp bar and its label can only be edited while formant correction is on.
                // The switch listener is attached after setChecked, so setting the initial state
                // does not fire it.
                if (activity.formantCorrection) {
                    activity.formantWarpSeekBar.setEnabled(true);
                    activity.formantWarpText.setEnabled(true);
                } else {
                    activity.formantWarpSeekBar.setEnabled(false);
                    activity.formantWarpText.setEnabled(false);
                }
                switchMaterial.setOnCheckedChangeListener(new EnableToggleListener(activity));

                SeekBar seekBar5 = layoutView.findViewById(R.id.mix_seek);
                activity.mixText = layoutView.findViewById(R.id.mix_text);
                StringHelper.appendAndSetText(StringHelper.newBuilder(""), activity.mix, activity.mixText);
                seekBar5.setProgress(activity.mix);
                seekBar5.setOnSeekBarChangeListener(new VolumeSeekListener(activity));

                builder.setPositiveButton(activity.getString(R.string.ok), new SettingsSaveDialogListener(activity));
                builder.setNegativeButton(activity.getString(R.string.cancel), new CancelPitchListener(activity));
                builder.setNeutralButton(activity.getString(R.string.reset), new SettingsResetDialogListener(activity));
                // With cancel disabled, back press and outside touches do nothing, so the dialog
                // closes only through one of the three buttons.
                builder.setCancelable(false);
                DialogUtils.showDialog(builder);
            }
        }
    }
}
