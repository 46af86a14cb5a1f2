package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the RongCloud push receiver: a broadcast with ACTION_ARRIVED or ACTION_CLICKED and
 * the message under EXTRA_MESSAGE is handed to the matching callback. With no push server here,
 * nothing sends one.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
        if (message == null) return;
        // The callbacks' boolean answers are ignored here. In RongCloud's receiver, an answer of
        // false lets the SDK show its own notification or open its default screen.
        if (ACTION_ARRIVED.equals(intent.getAction())) onNotificationMessageArrived(context, message);
        else if (ACTION_CLICKED.equals(intent.getAction())) onNotificationMessageClicked(context, message);
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
