/*
 * Image button that keeps a checked flag and exposes it both as the drawable state_checked and to
 * accessibility services. setChecked stores the flag, rebuilds the drawable state through
 * onCreateDrawableState and sends an accessibility event. The delegate installed in the
 * constructor reports the button as checkable, along with its current state. toggle flips the flag
 * through setChecked.
 */
package com.example.ksbk.mybaseproject.UI;

import android.content.Context;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;

import com.gartarex.caipu.R;

/**
 *
 * 可切换checked状态的imageButton
 */
public class CheckableImageButton extends AppCompatImageButton implements Checkable {
    /**
     * One-entry state set that is merged into the drawable state while checked, so selectors keyed
     * on state_checked apply.
     */
    private static final int[] checkedStateSet={android.R.attr.state_checked};
    private boolean checked;
    public CheckableImageButton(Context context) {
        // Every constructor chains down to the three-argument one, so the accessibility delegate
        // is installed however the button is created.
        this(context,null);
    }

    public CheckableImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageButtonStyle);
    }

    public CheckableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                info.setChecked(isChecked());
            }

            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setChecked(isChecked());
            }
        });
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room to add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }

    /**
     * @param checked 代表按钮的选择状态
     */

    @Override
    public void setChecked(boolean checked) {
        // Does nothing when the value is unchanged, so repeated calls neither refresh the drawable
        // nor send duplicate events.
        if (this.checked !=checked){
            this.checked=checked;
            refreshDrawableState();
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        }

    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
