/*
 * Each call adds one more watcher to the field, so calling it twice on the same field runs the
 * trimming twice.
 */
package com.example.ksbk.mybaseproject.Util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class TextLimiter {

    /**
     * Keeps the text no longer than the number that totalView shows and shows its length in
     * countView as the user types.
     */
    public static void limitInput(final EditText edit, final TextView countView, final TextView totalView, Activity activity) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit is read again on every change, so totalView must show a whole number,
                // or parseInt throws NumberFormatException.
                int max = Integer.parseInt(totalView.getText().toString().trim());
                if (s.length() > max) {
                    // Deleting runs this method again, and that second pass only updates the
                    // count. Example: with a limit of 10, a paste that makes 14 characters is cut
                    // back to 10.
                    s.delete(max, s.length());
                }
                countView.setText(String.valueOf(s.length()));
            }
        });
    }
}
