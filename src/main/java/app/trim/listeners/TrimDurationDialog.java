/*
 * Dialog fragment for entering a time as separate hour, minute, second and millisecond fields,
 * bounded by a minimum and a maximum. A caller sets title and calls setTimeRange before the dialog
 * is created; that call splits the minimum, maximum and current times into per-unit fields.
 * onCreateDialog shows the bounds as H:MM:SS.mmm, prefills the inputs and disables units that are
 * zero everywhere. It also attaches one focus listener and one text watcher per field. OK is
 * handled by RangeConfirmDialogListener, which receives this fragment.
 */
package app.trim.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ob.audip.R;

import androidx.appcompat.app.AlertDialog;

import app.ads.BaseDialogFragment;
import app.trim.listeners2.CancelDialogListener;
import app.util.MediaUtils;
import app.util.NoSeparatorFilter;

public class TrimDurationDialog extends BaseDialogFragment {
    /**
     * Receives the chosen time; it stays null when the fragment is built with the no-argument
     * constructor.
     */
    public DurationSetListener listener;
    /**
     * Bounds in milliseconds; they are stored even when setTimeRange rejects them.
     */
    public long maxTime, minTime;
    public String title;
    public EditText hourInput, minuteInput, secondInput, millisInput;
    /**
     * Current value as split by setTimeRange, used to prefill the inputs.
     */
    public long hours, minutes, seconds, millis;
    public long minHours, minMinutes, minSeconds, minMillis;
    public long maxHours, maxMinutes, maxSeconds, maxMillis;
    public static final int zero = 0;
    /**
     * Replaced by the localized empty_field string in onCreateDialog.
     */
    public String emptyFieldMessage = "Empty Field";
    public boolean isSelectionLocked;
    /**
     * Kept so onStart can restyle its negative button.
     */
    public AlertDialog dialog;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public TrimDurationDialog() {
    }

    public TrimDurationDialog(DurationSetListener durationSetListener) {
        this.listener = durationSetListener;
    }

    /**
     * Example: 3723456 ms gives hours 1 and minutes 62 % 60 = 2, padded to 02. The remainder 3456
     * is padded to five digits as 03456: the first two digits are seconds and the last three
     * milliseconds, giving 1:02:03.456. The remainder is at most 59999, so five digits always
     * suffice.
     */
    public String formatTime(long timeMs) {
        String m = timeMs / 60000L % 60L + "";
        String ms = timeMs % 60000L + "";
        if (m.length() < 2) m = "0" + m;
        if (ms.length() == 4) ms = "0" + ms;
        else if (ms.length() == 3) ms = "00" + ms;
        else if (ms.length() == 2) ms = "000" + ms;
        else if (ms.length() == 1) ms = "0000" + ms;
        return timeMs / 3600000L + ":" + m + ":" + ms.trim().substring(0, 2) + "." + ms.trim().substring(2, 5);
    }

    /**
     * Splits all three times the same way formatTime does. When minTime or maxTime is negative,
     * the unit fields keep their old values, a toast is attempted and seekDialog is dismissed.
     */
    public void setTimeRange(long minTime, long maxTime, long currentTime, boolean isSelectionLocked, TrimDurationDialog seekDialog) {
        this.minTime = minTime;
        this.maxTime = maxTime;
        if (!(minTime < 0) && !(maxTime < 0)) {
            String m = minTime / 60000L % 60L + "";
            String ms = minTime % 60000L + "";
            if (m.length() < 2) m = "0" + m;
            if (ms.length() == 4) ms = "0" + ms;
            else if (ms.length() == 3) ms = "00" + ms;
            else if (ms.length() == 2) ms = "000" + ms;
            else if (ms.length() == 1) ms = "0000" + ms;
            // Example: minTime 90500 gives minHours 0, minMinutes 1, minSeconds 30 and minMillis
            // 500.
            minHours = minTime / 3600000L;
            minMinutes = Long.parseLong(m);
            minSeconds = Long.parseLong(ms.trim().substring(0, 2));
            minMillis = Long.parseLong(ms.trim().substring(2, 5));
            m = maxTime / 60000L % 60L + "";
            ms = maxTime % 60000L + "";
            if (m.length() < 2) m = "0" + m;
            if (ms.length() == 4) ms = "0" + ms;
            else if (ms.length() == 3) ms = "00" + ms;
            else if (ms.length() == 2) ms = "000" + ms;
            else if (ms.length() == 1) ms = "0000" + ms;
            maxHours = maxTime / 3600000L;
            maxMinutes = Long.parseLong(m);
            maxSeconds = Long.parseLong(ms.trim().substring(0, 2));
            maxMillis = Long.parseLong(ms.trim().substring(2, 5));
            m = currentTime / 60000L % 60L + "";
            ms = currentTime % 60000L + "";
            if (m.length() < 2) m = "0" + m;
            if (ms.length() == 4) ms = "0" + ms;
            else if (ms.length() == 3) ms = "00" + ms;
            else if (ms.length() == 2) ms = "000" + ms;
            else if (ms.length() == 1) ms = "0000" + ms;
            hours = currentTime / 3600000L;
            minutes = Long.parseLong(m);
            seconds = Long.parseLong(ms.trim().substring(0, 2));
            millis = Long.parseLong(ms.trim().substring(2, 5));
            this.isSelectionLocked = isSelectionLocked;
            return;
        }
        // getActivity() returns null when the fragment is detached, so the toast is guarded and
        // any failure is swallowed.
        try {
            Toast.makeText(getActivity(), getActivity().getString(R.string.time_negative_msg), Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            boolean useChunk = MediaUtils.isLoading;
        }
        try {
            // dismissAllowingStateLoss also works after the host has saved its state; plain
            // dismiss is the fallback if it throws.
            seekDialog.dismissAllowingStateLoss();
        } catch (Throwable e) {
            try {
                seekDialog.dismiss();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        v_ad_container = getActivity().getLayoutInflater().inflate(R.layout.trim_duration_dailog, null);
        builder.setView(v_ad_container);
        builder.setPositiveButton(getString(R.string.ok), new RangeConfirmDialogListener(this));
        builder.setNegativeButton(getString(R.string.cancel), CancelDialogListener.INSTANCE);
        emptyFieldMessage = getResources().getString(R.string.empty_field);
        View v = v_ad_container;
        TextView minTimeText = v.findViewById(R.id.minTime);
        TextView maxTimeText = v.findViewById(R.id.maxTime);
        ((TextView) v.findViewById(R.id.title)).setText(title);
        minTimeText.setText(formatTime(minTime));
        maxTimeText.setText(formatTime(maxTime));
        hourInput = v.findViewById(R.id.hour);
        minuteInput = v.findViewById(R.id.min);
        secondInput = v.findViewById(R.id.sec);
        millisInput = v.findViewById(R.id.ms);
        boolean loading = MediaUtils.isLoading;
        // Hours, minutes and seconds take at most two characters and milliseconds three, matching
        // the split widths.
        hourInput.setFilters(new InputFilter[]{new NoSeparatorFilter(), new InputFilter.LengthFilter(2)});
        minuteInput.setFilters(new InputFilter[]{new NoSeparatorFilter(), new InputFilter.LengthFilter(2)});
        secondInput.setFilters(new InputFilter[]{new NoSeparatorFilter(), new InputFilter.LengthFilter(2)});
        millisInput.setFilters(new InputFilter[]{new NoSeparatorFilter(), new InputFilter.LengthFilter(3)});
        hourInput.setText(String.valueOf(hours));
        minuteInput.setText(String.valueOf(minutes));
        secondInput.setText(String.valueOf(seconds));
        millisInput.setText(String.valueOf(millis));
        // A unit is disabled when it is zero in the current time and both bounds. Minutes and
        // seconds also need every larger unit of the maximum to be zero. Example: range 0 to 45000
        // with current 12000 disables hours and minutes but leaves seconds enabled, since seconds
        // is 12.
        if (hours == 0L && minHours == 0L && maxHours == 0L) hourInput.setEnabled(false);
        if ((minutes == 0L && minMinutes == 0L && maxMinutes == 0L && maxHours == 0L)) {
            minuteInput.setEnabled(false);
        }
        if ((seconds == 0L && minSeconds == 0L && maxSeconds == 0L && maxMinutes == 0L && maxHours == 0L)) {
            secondInput.setEnabled(false);
        }
        // Each field gets its own focus listener and text watcher, and each of these is given this
        // fragment.
        hourInput.setOnFocusChangeListener(new PrimaryFieldFocusListener(this));
        minuteInput.setOnFocusChangeListener(new TertiaryFieldFocusListener(this));
        secondInput.setOnFocusChangeListener(new SecondaryFieldFocusListener(this));
        millisInput.setOnFocusChangeListener(new DefaultValueFocusListener(this));
        hourInput.addTextChangedListener(new TimeFieldWatcher(this));
        minuteInput.addTextChangedListener(new StartTimeWatcher(this));
        secondInput.addTextChangedListener(new EndTimeWatcher(this));
        millisInput.addTextChangedListener(new DurationWatcher(this));
        dialog = builder.create();
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart() shows the dialog, so its buttons can only be fetched after that call.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(getResources().getColor(R.color.colorAccent));
    }

    public interface DurationSetListener {
        void onDurationSet(long startTime, long endTime, double percentageStart, long currentPosition, boolean isOpeningWaveForm);
    }
}
