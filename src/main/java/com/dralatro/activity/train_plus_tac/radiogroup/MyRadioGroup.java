/*
 * Keeps at most one RadioButton checked among all RadioButtons passed through addView, at any
 * depth. Every such button gets the same childListener. When a button turns on, the listener looks
 * up the previously checked button by id and unchecks it, records the new id, and tells the
 * group's listener. A button that is already checked when it is added sets the starting id.
 */
package com.dralatro.activity.train_plus_tac.radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside nested layouts: checking one button unchecks the
 * others and reports the checked button's id.
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener onCheckedChangeListener;
    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;

    /**
     * Unchecking the old button fires this listener again with isChecked false, and the flag makes
     * that nested call return at once. Only a button turning on is acted on, so the group's
     * listener hears once per change.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            protectFromCheckedChange = true;
            // Tapping the button that is already checked skips the lookup, but its id is still
            // reported.
            if (checkedId != View.NO_ID && checkedId != buttonView.getId()) {
                View old = findViewById(checkedId);
                if (old instanceof RadioButton) {
                    ((RadioButton) old).setChecked(false);
                }
            }
            protectFromCheckedChange = false;
            checkedId = buttonView.getId();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(MyRadioGroup.this, checkedId);
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children inflated from layout XML also reach this overload, so their nested buttons are
        // hooked as well; hooking happens before the child is attached.
        hookButtons(child);
        super.addView(child, index, params);
    }

    private void hookButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked()) {
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hookButtons(group.getChildAt(i));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }
}
