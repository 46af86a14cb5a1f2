package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for the RongCloud IM kit, with no chat server behind it. connect() answers on the token
 * alone, on the main thread: a token rc&lt;user id&gt;_&lt;secret&gt;, as the shop server's stand-in
 * makes them, connects as that user id; any other token is incorrect. startPrivateChat() opens the
 * conversation URI rong://&lt;package&gt;/conversation/private?targetId=&amp;title= as ACTION_VIEW
 * inside the app, where the app's manifest routes it. The user-info provider is kept, and refreshed
 * profiles go to the cache.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // onError is never called here; a token is either accepted or reported as
                // incorrect. RongCloud calls onError when the connection fails.
                if (TextUtils.isEmpty(token) || !token.matches("rc\\d+_.+")) {
                    if (callback != null) callback.onTokenIncorrect();
                    return;
                }
                RongContext.connected();
                // For example, the token rc42_ab12 connects as user id 42, taken from between "rc"
                // and the first underscore. With RongCloud, its server decides which user a token
                // belongs to.
                if (callback != null) callback.onSuccess(token.substring(2, token.indexOf('_')));
            }
        });
        return INSTANCE;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        if (context == null || TextUtils.isEmpty(targetUserId))
            throw new IllegalArgumentException("context and targetUserId are required");
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) userInfoCache.put(userInfo.getUserId(), userInfo);
    }
}
