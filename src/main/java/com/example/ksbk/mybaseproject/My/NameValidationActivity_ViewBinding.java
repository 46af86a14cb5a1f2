/*
 * ButterKnife binding for NameValidationActivity that assigns twelve view fields from source by id
 * and clears them in unbind. It attaches no listeners, because the activity sets its own click
 * handlers in onCreate and its callbacks, so the constructor and unbind only copy and null
 * references.
 */
package com.example.ksbk.mybaseproject.My;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartarex.caipu.R;

public class NameValidationActivity_ViewBinding<T extends NameValidationActivity> implements Unbinder {
    protected T target;


    /**
     * Each lookup fails when its id is absent or has a different view type, so the inflated layout
     * must contain every id listed.
     */
    public NameValidationActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvValidation = Utils.findRequiredViewAsType(source, R.id.tv_validation, "field 'tvValidation'", TextView.class);
        target.tvZhifubao = Utils.findRequiredViewAsType(source, R.id.tv_zhifubao, "field 'tvZhifubao'", TextView.class);
        target.edtZhi = Utils.findRequiredViewAsType(source, R.id.edt_zhi, "field 'edtZhi'", EditText.class);
        target.ensureZhifubao = Utils.findRequiredViewAsType(source, R.id.ensure_zhifubao, "field 'ensureZhifubao'", TextView.class);
        target.edtZhi1 = Utils.findRequiredViewAsType(source, R.id.edt_zhi1, "field 'edtZhi1'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
        target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TextView.class);
        target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sureBtn'", Button.class);
        target.layout_validation = Utils.findRequiredViewAsType(source, R.id.layout_validation, "field 'layout_validation'", RelativeLayout.class);
        target.layout_code = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layout_code'", LinearLayout.class);
        target.layout_ensure_zhifubao = Utils.findRequiredViewAsType(source, R.id.layout_ensure_zhifubao, "field 'layout_ensure_zhifubao'", RelativeLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    }

    /**
     * Nulls the activity's view fields so the views can be released with it. Calling it a second
     * time throws, because target is already null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvValidation = null;
        target.tvZhifubao = null;
        target.edtZhi = null;
        target.ensureZhifubao = null;
        target.edtZhi1 = null;
        target.code = null;
        target.getCode = null;
        target.sureBtn = null;
        target.layout_validation = null;
        target.layout_code = null;
        target.layout_ensure_zhifubao = null;
        target.layout = null;

        this.target = null;
    }
}
