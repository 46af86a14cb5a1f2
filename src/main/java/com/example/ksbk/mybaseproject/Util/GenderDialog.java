/*
 * Builds a bottom-anchored sheet of option rows plus a cancel row each time showWithOptions is
 * called, then shows it. Each option row dismisses the dialog and passes its one-based position as
 * a String to the current listener. addRow gives every row the same look.
 */
package com.example.ksbk.mybaseproject.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * An action sheet at the bottom of the screen: one row per option and a cancel row. Choosing row i
 * reports "i+1" (as a String) to the listener.
 */
public class GenderDialog extends Dialog {

    /**
     * Also the result callback of the pay-password views.
     */
    public interface SelectionListener {
        /**
         * The value is Object; from this class it is always the String key of the chosen row.
         */
        void onSelected(Object selected);
    }

    /**
     * Read at click time and may be null, in which case a choice only closes the sheet.
     */
    private SelectionListener listener;

    public GenderDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Builds new content on every call, replacing whatever the dialog showed before.
     */
    public void showWithOptions(List<String> options) {
        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < options.size(); i++) {
            // The key is one-based: for ["A", "B"], choosing "B" reports "2".
            final String key = String.valueOf(i + 1);
            TextView row = addRow(sheet, options.get(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling back, so the listener may open another dialog.
                    dismiss();
                    if (listener != null) {
                        listener.onSelected(key);
                    }
                }
            });
        }
        // The cancel row is always last and only dismisses, without calling the listener.
        addRow(sheet, getContext().getString(android.R.string.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(sheet);
        // Bottom gravity and full width make the dialog sit as a sheet along the screen's lower
        // edge.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    private TextView addRow(LinearLayout sheet, String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(0xFF333333);
        // setTextSize with no unit uses sp, so the rows follow the user's font scale.
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        // 14dp of padding on every side sets the row height around the text.
        int padding = DialogUtils.dpToPx(getContext(), 14);
        row.setPadding(padding, padding, padding, padding);
        sheet.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
