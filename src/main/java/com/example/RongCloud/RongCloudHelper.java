/*
 * Static helpers that connect the app to RongIM: a user info provider backed by a chat_detail
 * request, a connection that uses a token kept in preferences, a token refresh from the server,
 * and opening a private chat behind a login check. Connecting and fetching call each other. A
 * rejected token triggers one fetch, whose result is saved and used for one more connect with
 * refetching turned off, so the loop stops after a single retry. A successful connect swaps the
 * SDK's default extension module for ImageExtensionModule.
 */
package com.example.RongCloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.ksbk.mybaseproject.AccountOperate.LoginActivity;
import com.example.ksbk.mybaseproject.Util.ImageUrlUtil;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.ksbk.baseprojectlib.util.LogUtil;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RongCloudHelper {

    public static void initUserInfoProvider() {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(final String s) {
                ApiRequests.request("message/chat_detail")
                        .addParam("rcloud_id", s)
                        .execute(new ApiRequests.ApiCallback() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject resultJson = new JSONObject(result);
                                    String name = resultJson.getString("nickname");
                                    String avatarUrl = resultJson.getString("headimgurl");
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(s, name, Uri.parse(ImageUrlUtil.getFullUrl(avatarUrl))));
                                }catch (JSONException e){
                                    LogUtil.printStackTrace(e);
                                }
                            }
                        });
                return null;
            }
        }, true);
    }

    public static void connectRongIm(final Context context){
        connectRongIm(context, true);
    }

    /**
     * Reads the stored token; an empty or absent one means no connect attempt at all. The flag
     * decides whether a rejected token leads to a refetch, and the refetch path passes false so it
     * does not repeat.
     */
    private static void connectRongIm(final Context context, final boolean refetchOnIncorrect){
        String rongToken = PrefsUtil.getInstance(context).getString("rongcloudToken","");
        if (!rongToken.isEmpty())
            RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.debug("LoginActivity","--onSuccess" + s);
                    refreshExtensionModules();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }

                @Override
                public void onTokenIncorrect() {
                    //token失效时重新获取
                    if (refetchOnIncorrect)
                        fetchRongToken(context, true);
                }
            });
    }

    /**
     * Opens RongIM's private chat only when the isLogin preference is true, and otherwise starts
     * LoginActivity instead. An IllegalArgumentException from RongIM is logged and swallowed.
     */
    public static void startPrivateChat2(Context context, String targetUserId, String targetUserName){
        if (PrefsUtil.getInstance(context).getBoolean("isLogin",false)){
            try {
                RongIM.getInstance().startPrivateChat(context, targetUserId, targetUserName);
            }catch (IllegalArgumentException E){
                LogUtil.printStackTrace(E);
                return;
            }
        }else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }

    }

    /**
     * Replaces the first registered DefaultExtensionModule with a new ImageExtensionModule; a null
     * list or no match leaves the registry unchanged. ImageExtensionModule is itself a
     * DefaultExtensionModule, so a later call finds and replaces the earlier instance.
     */
    public static void refreshExtensionModules(){

        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new ImageExtensionModule());
            }
        }
    }

    public static void fetchRongToken(final Context context){
        fetchRongToken(context, false);
    }

    /**
     * Asks the server for a new token through an authenticated request and saves it under
     * rongcloudToken, the same key the connect path reads. With reconnect true it then connects
     * once with refetching off. A reply missing rcloud_token is logged and stores nothing.
     */
    private static void fetchRongToken(final Context context, final boolean reconnect){
        ApiRequests
                .authenticatedRequest("login/flash_rcloud",context)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            String rongToken = resultJson.getString("rcloud_token");
                            PrefsUtil.getInstance(context).put("rongcloudToken",rongToken);
                            if (reconnect)
                                connectRongIm(context, false);
                        }catch (JSONException e){
                            LogUtil.printStackTrace(e);
                        }
                    }
                });
    }
}
