/*
 * Builds the non-cancelable settings dialog shown before a recording starts. onCreateDialog
 * inflates the layout into the inherited v_ad_container, looks up each control from it and passes
 * this fragment to most control listeners, so they work on its public fields. Start, auto and
 * cancel buttons are attached, and a text watcher disables a dialog button whenever the file name
 * is empty. onResume checks the permission to write system settings each time the fragment resumes
 * while MediaUtils.initialized is set.
 */
package app.audio.effect.listener;

import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.ob.audip.R;

import app.ads.BaseDialogFragment;
import app.audio.config.AudioSource;
import app.audio.config.SampleRate;
import app.text.StringHelper;
import app.util.AppPreferences;
import app.util.FileNameFilter;
import app.util.MediaUtils;

public class PreviewFragment extends BaseDialogFragment {

    public static final int defaultValue = 0;


    public AutoCompleteTextView sourceInput,sampleRateInput;
   public LinearLayout gainContainer;
   public AudioSource channelMode = AudioSource.DEFAULT;
    public SeekBar gainSeek;
    public EditText filenameInput;
    public SeekBar silenceThresholdSeek;
    public LinearLayout silenceContainer;
    public SwitchCompat gainSwitch,noiseSuppressorSwitch,gainControlSwitch,echoCancelerSwitch,autoTuneSwitch
            ,autoStartSwitch;
    /**
     * Evaluated once when the object is constructed, so every dialog built by the same fragment
     * instance starts with the same name.
     */
    public String defaultFileName = StringHelper.appendTimestamp(StringHelper.newBuilder("录音"));
    public SwitchCompat bluetoothSwitch;
    public int selectedIndex = 0;

    public RadioGroup formatGroup;


    public RadioGroup channelGroup;

    /**
     * The default is kept until some code assigns another SampleRate; nothing in this class does.
     */
    public SampleRate sampleRateSetting = SampleRate.HZ_44100;
    public SwitchCompat pauseDuringCallSwitch;
    public SwitchCompat skipSilenceSwitch;
    // the name the recording is saved under: the typed name without spaces
    public String fileName;
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent; all later findViewById calls search this view.
        this.v_ad_container = inflater.inflate(R.layout.dialog_recording, (ViewGroup) null);


        filenameInput = (EditText) v_ad_container.findViewById(R.id.filename);
        filenameInput.setText(defaultFileName);

        channelGroup = (RadioGroup) v_ad_container.findViewById(R.id.channel);
        formatGroup = (RadioGroup) v_ad_container.findViewById(R.id.format);

        pauseDuringCallSwitch = (SwitchCompat) v_ad_container.findViewById(R.id.pause_during_call);
        // Hidden rather than removed, so the field still refers to a real view on every API level.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            pauseDuringCallSwitch.setVisibility(View.GONE);
        }

        skipSilenceSwitch = (SwitchCompat) v_ad_container.findViewById(R.id.skip_silence); ;
        silenceContainer = v_ad_container.findViewById(R.id.container_silence);
        // Starts hidden whatever the initial state of the switch in the layout.
        silenceContainer.setVisibility(View.GONE);
        skipSilenceSwitch.setOnCheckedChangeListener(new CustomRecordVisibilityListener(this));
        TextView silenceText = (TextView) v_ad_container.findViewById(R.id.silence_time_threshold_text);
        silenceThresholdSeek = (SeekBar) v_ad_container.findViewById(R.id.silence_time_threshold_seek);
        // Seeds the label from the bar's layout progress so it is correct before the first drag,
        // e.g. progress 5 shows 5.
        silenceText.setText(StringHelper.newBuilder("").append(silenceThresholdSeek.getProgress()).toString());
        silenceThresholdSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the raw progress, unlike the gain label, which is scaled.
                silenceText.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        gainSwitch = (SwitchCompat) v_ad_container.findViewById(R.id.gain);
        gainContainer = v_ad_container.findViewById(R.id.container_gain);
        gainContainer.setVisibility(View.GONE);
        gainSwitch.setOnCheckedChangeListener(new GainToggleListener(this));

        TextView gain_text = (TextView) v_ad_container.findViewById(R.id.gain_text);
        gainSeek = (SeekBar) v_ad_container.findViewById(R.id.gain_seek);

        // Gain label maps progress p to p/100 + 1: progress 0 formats 1.0 and 50 formats 1.5, so
        // the shown value never drops below one.
        gain_text.setText(StringHelper.newBuilder("").append(MediaUtils.formatDecimal((gainSeek.getProgress() / 100.0f) + 1.0f)).toString());
        gainSeek.setOnSeekBarChangeListener(new SpeedSeekListener(this,gain_text));

        autoTuneSwitch = (SwitchCompat) v_ad_container.findViewById(R.id.auto_tune);
        // Auto tune is shown only when the preference auto_tune_option is true; a missing
        // preference counts as false.
        if (AppPreferences.getInstance(getActivity()).prefs.getBoolean("auto_tune_option",false)){
            autoTuneSwitch.setVisibility(View.VISIBLE);
        }else {
            autoTuneSwitch.setVisibility(View.GONE);
        }
        noiseSuppressorSwitch = v_ad_container.findViewById(R.id.noise_suppressor);
        gainControlSwitch = v_ad_container.findViewById(R.id.gain_control);
        echoCancelerSwitch = v_ad_container.findViewById(R.id.acousticEchoCanceler_control);

        autoStartSwitch = v_ad_container.findViewById(R.id.auto_start);

        autoTuneSwitch.setOnCheckedChangeListener(new RadioCheckedListener(this));
        channelGroup.setOnCheckedChangeListener(new ChannelCheckListener(this));
        formatGroup.setOnCheckedChangeListener(new FormatCheckListener(this));

        ArrayAdapter formattedSpinnerAdapter = ArrayAdapter.createFromResource(getContext(), R.array.save_as, R.layout.dropdown_menu_popup_item);
        AutoCompleteTextView spinner = (AutoCompleteTextView) v_ad_container.findViewById(R.id.save_as_spinner);
        spinner.setAdapter(formattedSpinnerAdapter);
        // Passing false to setText shows the first entry without running the dropdown filter,
        // which would otherwise narrow the list to matching items.
        spinner.setText(spinner.getAdapter().getItem(0).toString(), false);
        spinner.setOnItemClickListener(new AutoCompleteItemClickListener(this,spinner));

        ArrayAdapter sourceAdapter = ArrayAdapter.createFromResource(getContext(), R.array.source_data, R.layout.dropdown_menu_popup_item);
        sourceInput = (AutoCompleteTextView) v_ad_container.findViewById(R.id.source);
        sourceInput.setAdapter(sourceAdapter);
        StringHelper.setTextFromAdapter(sourceInput,0,false);
        sourceInput.setOnItemClickListener(new SourceTypeItemClickListener(this));

        ArrayAdapter sampleRateAdapter = ArrayAdapter.createFromResource(getContext(), R.array.sample_data, R.layout.dropdown_menu_popup_item);
        sampleRateInput = v_ad_container.findViewById(R.id.sample_rate);
        sampleRateInput.setAdapter(sampleRateAdapter);
        StringHelper.setTextFromAdapter(sampleRateInput,0,false);
        sampleRateInput.setOnItemClickListener(new SampleRateSelectListener(this));

        bluetoothSwitch = v_ad_container.findViewById(R.id.bluetooth);
        bluetoothSwitch.setOnCheckedChangeListener(new ModeCheckedListener(this));



        builder.setView(this.v_ad_container);
        // Not cancelable, so back presses and outside touches leave it open and one of the three
        // buttons must close it.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.start, new RecorderStartClickListener(this));
        builder.setNeutralButton(R.string.auto, new StartRecorderClickListener(this));
        // Cancel uses a shared listener instance rather than one bound to this fragment.
        builder.setNegativeButton(R.string.cancel, CancelClickListener.INSTANCE);


        // Kept in a final local so the text watcher below can reach its buttons.
        final AlertDialog alertDialog2 = builder.create();
        filenameInput.setOnFocusChangeListener(new FilenameFocusListener(this));
        // Typed input passes through FileNameFilter before the watcher sees it.
        filenameInput.setFilters(new InputFilter[]{new FileNameFilter()});
        // Added after setText(defaultFileName), so the prefilled name does not trigger it.
        filenameInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
                // An empty name disables the button returned by getButton(-1) and flags the field
                // with an error; any other length enables it again, so deleting the last character
                // disables it and typing one letter re-enables it.
                if (editable.toString().length() == 0) {
                    alertDialog2.getButton(-1).setEnabled(false);
                    filenameInput.setError(getString(R.string.empty_field));
                    return;
                }
                alertDialog2.getButton(-1).setEnabled(true);

            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }
        });
        return alertDialog2;
    }

    public void onResume() {
        super.onResume();
        // Acts only when MediaUtils.initialized is set and the API level is at least M, where
        // Settings.System.canWrite exists.
        if (MediaUtils.initialized) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(getActivity())) {
                    Toast.makeText(getActivity(), R.string.permission_not_provided,Toast.LENGTH_LONG).show();
                    // Clearing the flag shows the toast once, until something sets
                    // MediaUtils.initialized again.
                    MediaUtils.initialized = false;
                }
            }
        }
    }
}
