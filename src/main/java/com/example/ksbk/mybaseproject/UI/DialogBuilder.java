/*
 * Wraps AlertDialog.Builder so that chained calls keep the subclass type and end in build(), which
 * returns the dialog.
 */
package com.example.ksbk.mybaseproject.UI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class DialogBuilder {

    /**
     * An AlertDialog.Builder whose build() gives the dialog to show.
     */
    public static class AlertDialogBuilder extends AlertDialog.Builder {

        public AlertDialogBuilder(Context context) {
            super(context);
        }

        @Override
        public AlertDialogBuilder setMessage(int messageId) {
            super.setMessage(messageId);
            return this;
        }

        /**
         * create() only builds the dialog; the caller still has to show it.
         */
        public Dialog build() {
            return create();
        }
    }
}
