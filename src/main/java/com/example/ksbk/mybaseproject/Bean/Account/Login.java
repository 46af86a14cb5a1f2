/*
 * Carries a login result whose JSON keys Gson maps onto these fields, and keeps part of it. save
 * writes the user id, token, a true login flag, the RongCloud token, nickname and head image
 * through PrefsUtil under fixed keys, then calls RongCloudHelper.connectRongIm with the same
 * Context; openid and has_username are never stored.
 */
package com.example.ksbk.mybaseproject.Bean.Account;

import android.content.Context;

import com.example.RongCloud.RongCloudHelper;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.google.gson.annotations.SerializedName;

public class Login {
    String user_id,token,openid;
    /**
     * Gson fills this from the JSON key rcloud_token; save stores it under the key rongcloudToken.
     */
    @SerializedName("rcloud_token")
    String rongCloudToken;
    @SerializedName("nickname")
    String nickName;
    @SerializedName("headimgurl")
    String headImage;
    /**
     * Starts as an empty string, so a reply without this key leaves it empty rather than null when
     * Gson builds the object through the default constructor.
     */
    String has_username = "";

    public String getHas_username() {
        return has_username;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }
    /**
     * Each (Object) cast makes the call resolve to a put overload taking Object, and true is
     * autoboxed to Boolean; every value is written before the connect call runs.
     */
    public void save(Context c){
        PrefsUtil.getInstance(c).put("id",(Object) user_id);
        PrefsUtil.getInstance(c).put("token",(Object) token);
        PrefsUtil.getInstance(c).put("isLogin",(Object) true);
        PrefsUtil.getInstance(c).put("rongcloudToken",(Object) rongCloudToken);
        PrefsUtil.getInstance(c).put("nickName",(Object) nickName);
        PrefsUtil.getInstance(c).put("headImage",(Object) headImage );
        RongCloudHelper.connectRongIm(c);
    }

    public void setHas_username(String has_username) {
        this.has_username = has_username;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
