/*
 * Row layout that wraps a RadioButton with other content and makes the whole row clickable. After
 * inflation it keeps the first direct RadioButton child and attaches listeners to both the row and
 * that button. setChecked then drives that button, and RadioGroupWithSubheadings uses it to check
 * or clear rows.
 */
package com.google.android.apps.pixelmigrate.migrate.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import unnamed.PickerCheckedChangeListener;
import unnamed.RadioButtonRowClickListener;

public final class RadioButtonRowWithSubheading extends LinearLayout {
    public RadioButton radioButton;

    public RadioButtonRowWithSubheading(Context context, AttributeSet attrs) {
        super(context, attrs);

        setImportantForAccessibility(2);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();

        // Clicks anywhere in the row go through this listener, not only clicks on the button.
        setOnClickListener(new RadioButtonRowClickListener(this));

        // Only direct children are scanned, and the loop stops at the first RadioButton. If none
        // is found, radioButton stays null and setChecked has no effect.
        int i = 0;
        while (i < getChildCount()) {
            View childAt = getChildAt(i);

            if (childAt instanceof RadioButton) {
                radioButton = (RadioButton) childAt;

                radioButton.setOnCheckedChangeListener(new PickerCheckedChangeListener(this, 0));

                return;
            }

            i++;
        }
    }

    public final void setChecked(boolean checked) {
        RadioButton radioButton = this.radioButton;

        // A disabled button keeps its state, so checking or clearing a disabled row is ignored.
        if (radioButton != null && radioButton.isEnabled()) {
            radioButton.setChecked(checked);
        }
    }
}
