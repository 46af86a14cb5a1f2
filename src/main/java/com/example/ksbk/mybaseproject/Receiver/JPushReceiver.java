/*
 * Receives JPush broadcasts and writes one log line for each kind of action: registration ID,
 * custom message, notification received, notification opened, or any other action. Only the
 * notification-received case reads the extras further, through logNotification.
 */
package com.example.ksbk.mybaseproject.Receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

public class JPushReceiver extends BroadcastReceiver {
    /**
     * Looked up on the first onReceive and reused by this instance after that.
     */
    private NotificationManager notificationManager;

    /**
     * Any of the three values is null when its extra is absent, because Bundle.getString returns
     * null in that case.
     */
    private void logNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        String jsonExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // Calling equals on the constant means a null action does not throw; it falls through to
        // the final else.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            ToastUtil.log("JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            ToastUtil.log("接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            ToastUtil.log("接受到推送下来的通知");
            logNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            ToastUtil.log("用户点击打开了通知");
        } else {
            // A null action is concatenated as the text "null".
            ToastUtil.log("极光Unhandled intent - " + intent.getAction());
        }
    }
}
