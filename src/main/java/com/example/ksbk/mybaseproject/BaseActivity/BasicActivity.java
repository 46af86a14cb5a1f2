/*
 * Base activity that styles the toolbar title, passes permission results to a shared manager, and
 * shows chat push notifications as snackbars while it is in the foreground. The message receiver
 * is registered in onResume and unregistered in onPause, so it only listens between those two
 * calls. The two calls must stay paired so that each registration has one matching unregister.
 * onDestroy removes the activity from the AppManager registry.
 */
package com.example.ksbk.mybaseproject.BaseActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.RongCloud.RongCloudHelper;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.permission.PermissionManager;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.ToolbarActivity;
import com.gartarex.ksbk.baseprojectlib.util.AppManager;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;

import io.rong.push.notification.PushNotificationMessage;

public class BasicActivity extends ToolbarActivity {

    /**
     * Reads the PushNotificationMessage stored under the "rongclound" extra and shows the sender
     * name and content. The snackbar action opens a private chat with the message's target id.
     */
    BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            final PushNotificationMessage message = (PushNotificationMessage) intent.getParcelableExtra("rongclound");
            Snackbar.make(findViewById(android.R.id.content),message.getTargetUserName()+" : "+message.getPushContent(),Snackbar.LENGTH_SHORT)
                    .setAction(R.string.skip_switch, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RongCloudHelper.startPrivateChat2(context,message.getTargetId(),message.getTargetUserName());
                        }
                    }).show();
        }
    };

    /**
     * Builds a request carrying user credentials, encrypted according to isCrypted, and binds it
     * to this activity through setContext.
     */
    protected RequestBuilder createRequest(String requestUrl,boolean isCrypted){
        return  ApiRequests.withUserCredentials(requestUrl,context,isCrypted).setContext(this);
    }

    @Override
    public void setToolbarTitle(CharSequence title, boolean hasBackBtn) {
        // The back icon is set only when hasBackBtn is true, but initToolbar already sets it, so
        // passing false does not remove it.
        getTitleView().setText(title);
        getTitleView().setTextSize(16);
        if (hasBackBtn) {
            setNavigationIcon(R.drawable.icon_back);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationIcon(R.drawable.icon_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing the fullscreen flag keeps the status bar visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The requestCode is not passed on, so the manager sees only the permissions and their
        // grant results.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions,grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(messageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtil.registerOwnReceiver(this, messageReceiver,new IntentFilter("com.gartarex.caipupay_broadcast"));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Routes the activity title into the toolbar title view at the same 16 size, without
        // changing the navigation icon.
        getTitleView().setText(title);
        getTitleView().setTextSize(16);
    }
}
