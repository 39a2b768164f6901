/*
 * Hour-picker listener that parses the chosen entry of the shared hour list into the dialog's
 * selectedStart. When the data changes or a scroll ends, it asks the dialog to rebuild the minute
 * list for that hour. Every entry must be a decimal string, or parseLong throws.
 */
package app.timepicker.range;

import com.welronor.bravevel.timepicker.EasyPickerView;

import java.util.ArrayList;

public class HourPickerListener implements EasyPickerView.OnScrollChangedListener {
    public final RangePickerDialog dialog;
    public final ArrayList hours;


    public HourPickerListener(RangePickerDialog dialog, ArrayList hours) {
        this.dialog = dialog;
        this.hours = hours;
    }

    @Override
    public void onDataChanged(int i, ArrayList<String> arrayList) {
        long newHour = Long.parseLong((String) hours.get(i));
        dialog.selectedStart = newHour;

        // In show(), the hour data is set before minutePicker is assigned, so this guard skips the
        // rebuild if the callback comes that early.
        if (dialog.minutePicker != null)
            dialog.populateMinutes();
    }

    @Override
    public void onScrollFinished(int index) {
        long newHour = Long.parseLong((String) hours.get(index));
        this.dialog.selectedStart = newHour;

        this.dialog.populateMinutes();

    }

    @Override
    public void onScrollChanged(int index) {
        // During a scroll only the value is tracked; the minute list is rebuilt once the scroll
        // finishes.
        long newHour = Long.parseLong((String) hours.get(index));
        this.dialog.selectedStart = newHour;

    }
}
