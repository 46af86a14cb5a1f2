/*
 * Shared dialog helpers: a dp-to-pixel conversion and a two-button confirm dialog that hands its
 * message back on confirm.
 */
package com.example.ksbk.mybaseproject.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;

public class DialogUtils {

    public interface ConfirmListener {
        void onConfirm(String content);
    }

    /**
     * Applies the display density and then rounds; for example, 14dp at density 2.75 is 38.5,
     * which rounds to 39px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Asks the message as a question; only the confirm button calls the listener, with the message.
     */
    public static void showTipDialog(Context context, final String message, final ConfirmListener listener) {
        // The cancel button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed; confirm then just closes the dialog.
                        if (listener != null) {
                            listener.onConfirm(message);
                        }
                    }
                })
                .show();
    }
}
