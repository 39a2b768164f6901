/*
 * A RadioGroup that installs a hierarchy listener on construction and blocks re-entrant check
 * calls with the public checking flag.
 */
package com.welronor.bravevel.radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.radiogroup.listeners.MultiRowsHierarchyListener;

import java.util.ArrayList;

public class MultiRowsRadioGroup extends RadioGroup {
    public static final int defaultValue = 0;
    public boolean checking = false;

    public MultiRowsRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnHierarchyChangeListener(new MultiRowsHierarchyListener(this));
    }

    /**
     * Collects all nested RadioButtons of the given group into the list.
     */
    public final void collectRadioButtons(ViewGroup parent, ArrayList<RadioButton> buttons) {
        final int count = parent.getChildCount();
        // Depth-first walk from index defaultValue (0). Nested groups are searched in place, so
        // buttons are appended in tree order, and views that are neither buttons nor groups are
        // skipped.
        for (int i = defaultValue; i < count; i++) {
            final View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                buttons.add((RadioButton) child);
            } else if (child instanceof ViewGroup) {
                collectRadioButtons((ViewGroup) child, buttons);
            }
        }
    }

    @Override
    public void check(int id) {
        // ignore re-entrant calls while a check is in progress
        if (checking) {
            return;
        }
        // The flag is raised before super.check, so any check call made during the switch returns
        // at once. It is lowered after the switch.
        checking = true;
        super.check(id);
        checking = false;
    }

}
