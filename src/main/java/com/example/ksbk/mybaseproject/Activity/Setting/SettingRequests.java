/*
 * Sends settings-related requests through ApiRequests for a given Context. The version check
 * either offers an update dialog or shows an up-to-date toast. The feedback submission reports its
 * outcome to an optional OnToggleListener set through the chainable setCallback, which must be set
 * before the response arrives for the result to be seen. The context is used for the requests, the
 * dialog, the toasts and the update download.
 */
package com.example.ksbk.mybaseproject.Activity.Setting;

import android.content.Context;
import android.content.DialogInterface;

import com.example.ksbk.mybaseproject.UI.DialogBuilder;
import com.example.ksbk.mybaseproject.Util.ApkUpdater;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.listener.OnToggleListener;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingRequests {
    Context context;
    public SettingRequests(Context context){
        this.context=context;
    }
    /**
     * May stay null; both places that call it check first.
     */
    OnToggleListener callback;

    /**
     * Returns this so the call can be chained straight into submitFeedback.
     */
    public SettingRequests setCallback(OnToggleListener callback) {
        this.callback = callback;
        return this;
    }
    public void checkVersion() {
        ApiRequests.authenticatedRequest("Version/newestVersion", context).execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // optInt yields 0 when "version" is absent, so such a response is treated as
                    // up to date.
                    int newestVersion=jo.optInt("version");
                    // Only a value above 2 offers an update: 3 shows the dialog, while 2 or 0
                    // shows the up-to-date toast.
                    if (newestVersion>2) {
                        final String message = jo.optString("memo");
                        final String url = jo.optString("downloadurl");
                        new DialogBuilder.AlertDialogBuilder(context)
                                .setTitle(R.string.version_update)
                                .setMessage(message)
                                .setNegativeButton(context.getString(R.string.cancel), null)
                                .setPositiveButton(context.getString(R.string.sure), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The download starts only on the positive button; cancel
                                        // just closes the dialog.
                                        new ApkUpdater(context).update(url);
                                    }
                                })
                                .create().show();
                    }else {
                        ToastUtil.show(context, R.string.present_version_newer);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON ends here, with neither the dialog nor the
                    // up-to-date toast.
                    ToastUtil.handleException(e);
                }
            }
        });
    }
    public void submitFeedback(String text) {
        ApiRequests.authenticatedRequest("Feedback/feedbackAdd", context).addParam("content", text).execute(feedbackCallback);
    }
    /**
     * Shared by every submitFeedback call on this instance, and callback is read when the response
     * arrives, so a later setCallback also affects requests still pending.
     */
    ApiRequests.ApiCallback feedbackCallback = new ApiRequests.ApiCallback() {
        @Override
        public void onSuccess(String response) {
            if (callback != null) callback.onChanged(true, null);
        }

        @Override
        public void onFault(String type, String message) {
            // Base fault handling runs first, then the listener hears false with null params.
            super.onFault(type, message);
            if (callback != null) callback.onChanged(false, null);
        }
    };
}
