/*
 * Lets radio buttons nested in row containers act as one group. When a ViewGroup is added directly
 * to the radio group, its radio buttons are collected, given ids where missing, synced with the
 * group's selection and wired to call check on the group. When such a ViewGroup is removed, their
 * listeners are cleared. A RadioButton added directly is not a ViewGroup, so it is not handled
 * here.
 */
package app.radiogroup.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.welronor.bravevel.radiogroup.MultiRowsRadioGroup;

import java.util.ArrayList;

public class MultiRowsHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final MultiRowsRadioGroup radioGroup;

    public MultiRowsHierarchyListener(MultiRowsRadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (parent == radioGroup && child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            ArrayList<RadioButton> radioButtons = new ArrayList<>();
            if (group != null) {
                radioGroup.collectRadioButtons(group, radioButtons);
            }
            for (RadioButton radioButton : radioButtons) {
                int id = radioButton.getId();
                // check works on ids, so a button without one gets a generated id first.
                if (id == View.NO_ID) {
                    id = View.generateViewId();
                    radioButton.setId(id);
                }
                // check is called once for each already checked button, in the order they were
                // collected.
                if (radioButton.isChecked()) {
                    radioGroup.check(id);
                }
                // Only a change to checked is acted on; unchecking a button does not notify the
                // group.
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The listener is detached during check so that state changes made by
                            // check on this button cannot call back into it. It is reattached
                            // afterwards.
                            radioButton.setOnCheckedChangeListener(null);
                            radioGroup.check(buttonView.getId());
                            radioButton.setOnCheckedChangeListener(this);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (parent == radioGroup && child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            ArrayList<RadioButton> radioButtons = new ArrayList<>();
            if (group != null) {
                radioGroup.collectRadioButtons(group, radioButtons);
            }
            for (RadioButton radioButton : radioButtons) {
                // Clearing the listeners stops removed buttons from changing the group's
                // selection.
                radioButton.setOnCheckedChangeListener(null);
            }
        }
    }
}
