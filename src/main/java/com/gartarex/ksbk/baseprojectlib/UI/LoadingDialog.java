/*
 * A progress dialog built in code: a padded vertical layout holding a spinner and a text line.
 * show(String) fills the text line and shows it only when there is a message.
 */
package com.gartarex.ksbk.baseprojectlib.UI;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and an optional message, shown while work runs.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Turns 24dp into pixels; at density 2.0 the padding is 48 pixels on each side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setVisibility(View.GONE);
        layout.addView(messageView);
        setContentView(layout);
        // A touch outside keeps the dialog open, but the back key can still cancel it unless
        // setCancelable(false) is called.
        setCanceledOnTouchOutside(false);
    }

    public void show(String message) {
        messageView.setText(message);
        // A null or empty message hides the line, so the dialog shrinks to the spinner.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        show();
    }
}
