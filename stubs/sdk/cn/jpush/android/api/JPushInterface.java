package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client SDK, with no push server behind it: the device never registers, so
 * its registration id is empty and none of these broadcasts is ever sent.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /**
     * Always empty in this stub; the JPush SDK returns the device's id once it has registered.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
