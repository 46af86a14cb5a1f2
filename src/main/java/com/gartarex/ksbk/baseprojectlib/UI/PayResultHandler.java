package com.gartarex.ksbk.baseprojectlib.UI;

import android.app.Activity;

/**
 * The loading dialog shown while a payment is being made.
 */
public class PayResultHandler extends LoadingDialog {

    public PayResultHandler(Activity activity) {
        super(activity);
    }
}
