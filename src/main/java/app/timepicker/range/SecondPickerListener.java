/*
 * Keeps the list shared with show() matching the entries loaded into the second picker by
 * replacing its contents on each data change. Scroll callbacks change nothing.
 */
package app.timepicker.range;

import com.welronor.bravevel.timepicker.EasyPickerView;

import java.util.ArrayList;

public class SecondPickerListener implements EasyPickerView.OnScrollChangedListener {
    public final ArrayList list;

    public SecondPickerListener(RangePickerDialog rangePickerDialog, ArrayList list) {
        this.list = list;
    }

    @Override
    public void onDataChanged(int i, ArrayList<String> arrayList) {
        list.clear();
        list.addAll(arrayList);


    }

    @Override
    public void onScrollFinished(int index) {

    }

    @Override
    public void onScrollChanged(int index) {

    }
}
