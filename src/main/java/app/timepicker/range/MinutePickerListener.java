/*
 * Minute-picker listener that parses the chosen entry into the dialog's selectedEnd and rebuilds
 * the second list when the data changes or a scroll ends. Scroll callbacks give only an index, so
 * the listener keeps its own copy of the entries shown.
 */
package app.timepicker.range;

import com.welronor.bravevel.timepicker.EasyPickerView;

import java.util.ArrayList;

public class MinutePickerListener implements EasyPickerView.OnScrollChangedListener {

    public final RangePickerDialog dialog;
    public final ArrayList minutes;

    public MinutePickerListener(RangePickerDialog dialog, ArrayList minutes) {
        this.dialog = dialog;
        this.minutes = minutes;
    }

    @Override
    public void onDataChanged(int i, ArrayList<String> arrayList) {
        long newEnd = Long.parseLong(arrayList.get(i));
        dialog.selectedEnd = newEnd;

        // The newly loaded entries replace the copy, so later indexes resolve against what is
        // actually displayed.
        minutes.clear();
        minutes.addAll(arrayList);

        // secondPicker is assigned after populateMinutes runs in show(), so the first data change
        // can arrive before it exists.
        if (dialog.secondPicker != null)
            dialog.populateSeconds();
    }

    @Override
    public void onScrollFinished(int index) {
        long newEnd = Long.parseLong((String) minutes.get(index));
        dialog.selectedEnd = newEnd;

        dialog.populateSeconds();

    }

    @Override
    public void onScrollChanged(int index) {
        long newEnd = Long.parseLong((String) minutes.get(index));
        dialog.selectedEnd = newEnd;
    }
}
