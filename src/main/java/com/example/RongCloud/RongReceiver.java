/*
 * Posts the app's own notification for an incoming push whenever RongChatActivity is not the
 * current activity, and declines the push otherwise. The notification opens GuideActivity when
 * RongIM's context is absent. When that context exists, it opens a two-step stack of GuideActivity
 * followed by the private conversation URI. Each handled push is also sent as an ordered broadcast
 * limited to this app's package.
 */
package com.example.RongCloud;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.example.ksbk.mybaseproject.BaseActivity.GuideActivity;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.AppManager;

import io.rong.imkit.RongContext;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        // A null current activity is read as the app being in the background; that case also takes
        // this branch and gets the fuller alert defaults below.
        if ((AppManager.getInstance().currentActivity() == null || !(AppManager.getInstance().currentActivity() instanceof RongChatActivity))) {
            //当前不在聊天界面时，由应用自己发出通知

            int priority = 4;
            if(AppManager.getInstance().currentActivity() == null ){
                priority = 7;//应用不在前台时，使用声音、振动和灯光提醒
            }

            //创建一个通知
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            PendingIntent intent;
            if (RongContext.getInstance() == null) {
                Intent mIntent = new Intent(context, GuideActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The target id is parsed as an int and used as the request code, so it must be
                // numeric, and different ids keep separate pending intents.
                intent = PendingIntent.getActivity(context, Integer.parseInt(pushNotificationMessage.getTargetId()), mIntent, PendingIntent.FLAG_ONE_SHOT);
            } else {
                // 私聊会话页面的URI
                Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").appendPath(RongPushClient.ConversationType.PRIVATE.getName().toLowerCase())
                        .appendQueryParameter("targetId", pushNotificationMessage.getTargetId())
                        .appendQueryParameter("title", pushNotificationMessage.getTargetUserName()).build();
                android.content.Intent mIntent = new android.content.Intent(context, GuideActivity.class).setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK |
                        android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);

                //打开会话页面
                android.content.Intent mainIntent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
                // Launched together, GuideActivity sits beneath the conversation view opened by
                // the rong URI, so backing out of the chat lands on it.
                Intent[] intents = new Intent[]{mIntent, mainIntent};
                int flag = PendingIntent.FLAG_ONE_SHOT;
                intent = PendingIntent.getActivities(context, 2, intents, flag);
            }

            Intent intent1 = new Intent("com.gartarex.caipupay_broadcast");
            intent1.setPackage(context.getPackageName());
            // Carries the whole push message to in-app receivers of this action before the
            // notification is shown.
            intent1.putExtra("rongclound",pushNotificationMessage);
            context.sendOrderedBroadcast(intent1,null);

            //标题,正文
            String title = pushNotificationMessage.getPushTitle();
            String content = pushNotificationMessage.getPushContent();

            Notification notification = builder.setContentTitle(title).setContentText(content).setDefaults(priority)
                    .setSmallIcon(R.mipmap.ic_launcher).setContentIntent(intent).build();
            NotificationManager manager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

            // A fixed id of 0 means each new notification replaces the previous one instead of
            // stacking.
            manager.notify(0, notification);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
