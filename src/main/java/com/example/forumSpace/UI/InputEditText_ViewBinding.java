/*
 * Binds the input bar's text field, icon and send button by id inside its inflated layout, and
 * clears them on unbind. Each lookup throws if its id is missing or belongs to a view of another
 * class. unbind nulls the three fields and then the stored target, so a second call throws
 * IllegalStateException.
 */
package com.example.forumSpace.UI;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

public class InputEditText_ViewBinding<T extends InputEditText>
        implements Unbinder {
    protected T target;

    public InputEditText_ViewBinding(T target, View source) {
        this.target = target;

        target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'",
                EditTextPlus.class);
        target.inputIconIm = Utils.findRequiredViewAsType(source, R.id.input_icon_im, "field 'inputIconIm'",
                ImageView.class);
        target.sendBt = Utils.findRequiredViewAsType(source, R.id.send_bt, "field 'sendBt'",
                Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commentEt = null;
        target.inputIconIm = null;
        target.sendBt = null;

        this.target = null;
    }
}
