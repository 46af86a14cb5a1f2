/*
 * Keeps at most one CheckBox in a container checked at a time, like a radio group, and reports
 * each change to an OnSelectionListener. Every CheckBox child gets the shared CheckedListener.
 * When a box changes, the previously recorded box is unchecked, and the new id, or -1 on uncheck,
 * is stored and reported. The updating flag stops re-entry while the group flips a box itself.
 */
package com.example.ksbk.mybaseproject.ui.checkbox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 描述: 多选按钮组（包裹容器）
 * <p>
 * 点击多个checkbox，触发分组互斥
 */

public class CheckBoxGroup {

    /**
     * Id of the box last reported or found as checked, or -1 when there is none.
     */
    private int checkedId = -1;
    /**
     * True while the group changes a box itself, so the listener call this triggers is ignored.
     */
    private boolean updating = false;

    ViewGroup container;
    private OnSelectionListener listener;

    public CheckBoxGroup(ViewGroup container) {
        this.container = container;
        initChildren();
    }

    private void notifyChecked(int checkedId) {
        this.checkedId = checkedId;
        if (listener != null) {
            listener.onSelectionChanged(container, this.checkedId);
        }
    }

    private void setCheckedState(int id, boolean isChecked) {
        View checked = container.findViewById(id);
        // Ids not found in the container, and views that are not CheckBoxes, are skipped.
        if (checked != null && checked instanceof CheckBox) ((CheckBox) checked).setChecked(isChecked);
    }

    private void initChildren() {
        // When called from the constructor, checkedId is still -1, so the loop below attaches
        // the listeners and records a box that is already checked.
        if (checkedId != -1) {
            updating = true;
            setCheckedState(checkedId, true);
            updating = false;
            notifyChecked(checkedId);
        }
        // If several children start out checked, the last one's id is recorded and the others stay
        // checked.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            attachListener(container, view);
            if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
                checkedId = view.getId();
            }
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void addView(View child) {
        addView(child, -1);
    }

    public void addView(View child, int index) {
        if (child == null) {
            throw new IllegalArgumentException("Cannot add a null child view to a ViewGroup");
        } else {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // -2 is WRAP_CONTENT for both width and height.
                params = new ViewGroup.LayoutParams(-2, -2);
                if (params == null) {
                    throw new IllegalArgumentException("generateDefaultLayoutParams() cannot return null");
                }
            }

            this.addViewWithParams(child, index, params);
        }
    }

    public void addViewWithParams(View view, int index, ViewGroup.LayoutParams params) {
        attachListener(container, view);
        // enforce selection to multi CheckBox in group
        if (view instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) view;
            boolean isChecked = checkBox.isChecked();
            if (isChecked) {
                updating = true;
                // A newly added checked box takes over the selection: the old box is unchecked
                // under the updating guard, then the new id is reported.
                if (checkedId != -1) {
                    setCheckedState(checkedId, false);
                }
                updating = false;
                notifyChecked(checkBox.getId());
            }
        }
        // Index -1 appends the view at the end.
        this.container.addView(view, index, params);
    }

    public void attachListener(View parent, View child) {
        if (parent == container) {
            if (child instanceof CheckBox) {
                // Boxes without an id (-1) get their hash code as id, so findViewById can find
                // them later when they must be unchecked.
                if (child.getId() == -1) {
                    child.setId(child.hashCode());
                }
                ((CheckBox) child).setOnCheckedChangeListener(checkedListener);
            }
        }
    }

    CheckedListener checkedListener = new CheckedListener();

    private class CheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!updating) {
                updating = true;
                // Example: A is checked and the user checks B; unchecking A fires this listener
                // again, but updating makes that call do nothing, then B's id is reported.
                // Unchecking B itself reports -1.
                if (checkedId != -1) setCheckedState(checkedId, false);
                updating = false;
                notifyChecked(isChecked ? buttonView.getId() : -1);
            }
        }
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionListener {
        void onSelectionChanged(ViewGroup containtor, int checkedId);
    }
}
