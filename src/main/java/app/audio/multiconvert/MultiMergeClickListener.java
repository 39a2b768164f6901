/*
 * Click handler for the action button that prepares and opens the batch dialog. It requires at
 * least two queued songs, then walks the queue to set a default output name, check whether every
 * file shares one sample rate, and build a text of file '<path>' lines that is passed to writeLog.
 * If the player is open, it is toggled through its play button. The dialog is then inflated, and
 * its mode buttons, radio groups, name field and three dropdowns are wired to listener classes
 * that write the user's choices back into the activity. A dismiss listener is attached last.
 */
package app.audio.multiconvert;

import android.media.MediaExtractor;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.welronor.bravevel.multi.MultiActivity;
import com.ob.audip.R;

import androidx.appcompat.app.AlertDialog;

import app.text.StringHelper;
import app.util.FileNameFilter;
import app.util.MediaUtils;

public final class MultiMergeClickListener implements View.OnClickListener {
    public final MultiActivity activity;

    public MultiMergeClickListener(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        MultiActivity activity = this.activity;
        // disableViewAndRun is called before the size check, so it runs even when fewer than two
        // songs are queued.
        MediaUtils.disableViewAndRun(activity.actionFab, activity);
        // With zero or one song the toast is shown and the method returns before any activity
        // field is changed.
        if (activity.queue.size() < 2) {
            Toast.makeText(activity, R.string.need_more_song, Toast.LENGTH_LONG).show();
            return;
        }
        // j holds the first sample rate seen (0 means none yet), and str accumulates the list text
        // across iterations.
        long j = 0;
        String str = "";
        // Assumed true until two files disagree; once it is false it stays false, and later files
        // are no longer probed.
        activity.sameSampleRate = true;
        for (int i = 0; i < activity.queue.size(); i++) {
            // Recomputed on every pass but always from the first song, so the default name is that
            // song's sanitised title plus a fixed suffix.
            activity.outputName = MediaUtils.getSafeFileName(activity.queue.get(0).getTitle()) + "_批量";
            String path;
            if (activity.sameSampleRate) {
                path = activity.queue.get(i).getPath();
                // Each probe uses its own MediaExtractor, released in finally, so a file that
                // fails to open does not leave an extractor behind.
                MediaExtractor extractor = new MediaExtractor();
                long sampleRate;
                try {
                    extractor.setDataSource(path);
                    // Only track 0 is read; a file whose first track has no sample-rate key throws
                    // and ends up in the catch.
                    sampleRate = extractor.getTrackFormat(0).getInteger("sample-rate");
                } catch (Throwable ignored) {
                    // On any failure the current time in milliseconds is used as the rate. This
                    // almost always differs from the other files' real rates, so with two or more
                    // songs the flag is cleared.
                    sampleRate = System.currentTimeMillis();
                } finally {
                    extractor.release();
                }
                // Example: rates 44100, 44100, 48000 keep j at 44100 and clear the flag on the
                // third file.
                if (0 == j) {
                    j = sampleRate;
                } else if (j != sampleRate) {
                    activity.sameSampleRate = false;
                }
            } else {
                // After a mismatch the remaining lines are built from an empty path instead of the
                // song's path.
                path = "";
            }
            // Appends one line per song: file, a space, the shell-escaped path in single quotes,
            // then a newline. writeLog is called after every append with the text so far.
            str = StringHelper.newBuilderTwo(str, "file '").append(MediaUtils.escapeForShell(path)).append("'\n").toString();
            MediaUtils.writeLog(str, activity);
        }
        // The play button is clicked in code, so the player's state changes through the same code
        // path as a user tap.
        if (activity.playLayout.isOpen()) {
            activity.playLayout.playButton.performClick();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.activity_audio_multi, (ViewGroup) null);
        builder.setView(inflate);
        builder.setPositiveButton(R.string.create, new MultiCreateConfirmListener(activity));
        // show() returns the dialog, which TitleTextWatcher and the dismiss listener need; the
        // views below are looked up on the inflated layout, not on the dialog.
        AlertDialog dialog = builder.show();
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.mix_Container);
        LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.convert_Container);
        LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.normalise_Container);
        // The mix container starts visible and the other two invisible, matching the accent colour
        // on the mix button; INVISIBLE keeps their space in the layout.
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout2.setVisibility(View.INVISIBLE);
        linearLayout3.setVisibility(View.INVISIBLE);
        activity.outputNameEdit = (EditText) inflate.findViewById(R.id.output_name_video);
        activity.titleInputLayout = inflate.findViewById(R.id.output_name_layout);
        Button button = (Button) inflate.findViewById(R.id.mix_all);
        Button button2 = (Button) inflate.findViewById(R.id.convert_all);
        Button button3 = (Button) inflate.findViewById(R.id.normalise_all);
        button2.setBackgroundColor(activity.getResources().getColor(R.color.pw_bg_light_gray_item_color));
        button3.setBackgroundColor(activity.getResources().getColor(R.color.pw_bg_light_gray_item_color));
        button.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
        // Each mode button gets all three buttons and containers, but the buttons are passed to
        // the first listener in a different order than to the other two, so argument positions
        // matter.
        button.setOnClickListener(new ModeZeroClickListener(activity, button2, button3, button, linearLayout, linearLayout2, linearLayout3));
        button2.setOnClickListener(new ModeOneClickListener(activity, button2, button, button3, linearLayout, linearLayout2, linearLayout3));
        button3.setOnClickListener(new ModeTwoClickListener(activity, button2, button, button3, linearLayout, linearLayout2, linearLayout3));
        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.compand_radio);
        ((RadioButton) radioGroup.getChildAt(activity.normaliseType)).setChecked(true);
        radioGroup.setOnCheckedChangeListener(new MultiCompandRadioListener(activity));
        ((RadioButton) radioGroup.getChildAt(2)).setOnLongClickListener(new LongClickModeListener(activity));
        // The default name is set before the filter and TextWatcher are added, so neither the
        // FileNameFilter nor the watcher sees this initial text.
        activity.outputNameEdit.setText(activity.outputName);
        activity.outputNameEdit.setOnFocusChangeListener(new MultiOutputNameFocusListener(activity));
        EditText editText = activity.outputNameEdit;
        editText.setFilters(new InputFilter[]{new FileNameFilter()});
        activity.outputNameEdit.addTextChangedListener(new TitleTextWatcher(activity, dialog));
        ((RadioGroup) inflate.findViewById(R.id.output_radioGroup)).setOnCheckedChangeListener(new MultiOutputFormatListener(activity));
        ((RadioGroup) inflate.findViewById(R.id.duration)).setOnCheckedChangeListener(new MultiDurationRadioListener(activity));
        // The three dropdowns follow the same steps: fill from a string array, preset entry 0
        // through setTextFromAdapter, open the list on tap, and store the tapped position in the
        // activity.
        ArrayAdapter createFromResource = ArrayAdapter.createFromResource(activity, R.array.bit_rate_mp3, R.layout.dropdown_menu_popup_item);
        activity.bitrateSpinner = (AutoCompleteTextView) inflate.findViewById(R.id.bitrate_spinner);
        activity.bitrateSpinner.setAdapter(createFromResource);
        StringHelper.setTextFromAdapter(activity.bitrateSpinner, 0, false);
        activity.bitrateSpinner.setOnClickListener(v -> activity.bitrateSpinner.showDropDown());
        activity.bitrateSpinner.setOnItemClickListener(new MultiBitrateItemListener(activity));
        ArrayAdapter createFromResource2 = ArrayAdapter.createFromResource(activity, R.array.sample_rate_other, R.layout.dropdown_menu_popup_item);
        activity.sampleRateSpinner = (AutoCompleteTextView) inflate.findViewById(R.id.sample_rate_spinner);
        activity.sampleRateSpinner.setAdapter(createFromResource2);
        StringHelper.setTextFromAdapter(activity.sampleRateSpinner, 0, false);
        activity.sampleRateSpinner.setOnClickListener(v -> activity.sampleRateSpinner.showDropDown());
        activity.sampleRateSpinner.setOnItemClickListener(new MultiSampleRateItemListener(activity));
        ArrayAdapter createFromResource3 = ArrayAdapter.createFromResource(activity, R.array.channel, R.layout.dropdown_menu_popup_item);
        activity.channelSpinner = (AutoCompleteTextView) inflate.findViewById(R.id.channel_spinner);
        activity.channelSpinner.setAdapter(createFromResource3);
        StringHelper.setTextFromAdapter(activity.channelSpinner, 0, false);
        activity.channelSpinner.setOnClickListener(v -> activity.channelSpinner.showDropDown());
        activity.channelSpinner.setOnItemClickListener(new MultiSelectedIndexListener(activity));
        // The dialog is already shown, so the dismiss listener goes on the dialog itself.
        dialog.setOnDismissListener(new DismissResetListener(activity));
    }
}
