/*
 * RadioGroup whose radio buttons sit inside RadioButtonRowWithSubheading rows, so it keeps the
 * checked id and the change listener in its own fields. check walks the rows, checks the matching
 * one and clears the rest, then stores the outcome for getCheckedRadioButtonId and notifies the
 * stored listener.
 */
package com.google.android.apps.pixelmigrate.migrate.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class RadioGroupWithSubheadings extends RadioGroup {
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Starts at -1, meaning no row is checked, and changes only in check.
     */
    private int checkedId = -1;

    public RadioGroupWithSubheadings(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void check(int id) {
        boolean anyChecked = false;
        int i = 0;
        while (true) {
            // Reset for each child. A row without a button keeps -1, so it can only match a
            // request for -1.
            int buttonId = -1;

            if (i < getChildCount()) {
                View childAt = getChildAt(i);

                if (childAt instanceof RadioButtonRowWithSubheading) {
                    RadioButtonRowWithSubheading radioButtonRow = (RadioButtonRowWithSubheading) childAt;
                    RadioButton radioButton = radioButtonRow.radioButton;
                    if (radioButton != null) {
                        buttonId = radioButton.getId();
                    }
                    boolean matches = buttonId == id;
                    ((RadioButtonRowWithSubheading) childAt).setChecked(matches);
                    // Records whether any row matched. For example, check(5) with rows holding ids
                    // 3 and 5 checks the second row, clears the first and stores 5, while check(9)
                    // clears both rows and stores -1.
                    anyChecked |= matches;
                }

                i++;
            } else {
                this.checkedId = true != anyChecked ? -1 : id;
                OnCheckedChangeListener onCheckedChangeListener = this.onCheckedChangeListener;
                if (onCheckedChangeListener != null) {
                    // The listener receives the requested id even when no row matched and
                    // checkedId was set to -1.
                    onCheckedChangeListener.onCheckedChanged(this, id);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final int getCheckedRadioButtonId() {
        // Answers from the field kept by check, not from RadioGroup's own tracking.
        return this.checkedId;
    }

    @Override
    public final void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        // Stored locally without calling super, so only this class's check invokes it.
        this.onCheckedChangeListener = checkedChangeListener;
    }
}
