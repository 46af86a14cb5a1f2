package com.example.ksbk.mybaseproject.api;

import com.example.ksbk.mybaseproject.Bean.Account.Login;

import com.gartarex.ksbk.baseprojectlib.annotation.Encrypt;
import com.gartarex.ksbk.baseprojectlib.http.annotation.RequestUrl;
import com.gartarex.ksbk.baseprojectlib.annotation.QueryParam;
import com.gartarex.ksbk.baseprojectlib.annotation.RequestPath;
import com.gartarex.ksbk.baseprojectlib.annotation.Validate;
import com.gartarex.ksbk.baseprojectlib.http.call.Call;

import java.io.File;

/**
 * 接口定义
 * <p/>
 * RequestPath 指定服务端接口Action， QueryParam 请求参数注解 */
public interface ApiService {

    /**
     * 登录
     */
    @RequestPath(path = "login/login")
    Call<Login> login(@QueryParam(name = "username") String username,
                      @QueryParam(name = "password") String password,
                      @QueryParam(name = "jpush")    String jpush);

    /**
     * 第三方登录
     */
    @RequestPath(path = "login/wechat_login")
    Call<Login> loginWechat(@QueryParam(name = "type")         int type,
                            @QueryParam(name = "code")         String code,
                            @QueryParam(name = "openid")       String openId,
                            @QueryParam(name = "access_token") String accessToken,
                            @QueryParam(name = "jpush") String jpush);




    /**
     * 图片上传
     */
    @Encrypt
    @RequestUrl(value = "http://api.example/Home/Mobile/thumb_upload")
    Call<String> uploadThumb(@Validate(name = "key") File file);

    /**
     * 图片上传
     */
    @Encrypt
    @RequestUrl(value = "http://api.example/Home/Mobile/thumb_upload")
    Call<String> uploadThumb(@Validate(name = "key") byte[] bytes);


}
