/*
 * Adds two headers to each request passing through the OkHttp chain, a fixed version value and the
 * language code of the application's locale, then forwards the rebuilt request.
 */
package com.example.ksbk.mybaseproject.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.example.ksbk.mybaseproject.BaseActivity.MyApplication;

import java.io.IOException;
import java.util.Locale;

/**
 * 全局语言版本处理拦截器
 */

public class LanguageHeaderInterceptor implements Interceptor {
    private Locale locale;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The locale is read on the first request and then cached, so later locale changes are not
        // seen by this instance.
        if (locale == null) {
            locale = (MyApplication.context).getResources().getConfiguration().locale;
        }

        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("version", "101");
        builder.addHeader("accept-language", locale.getLanguage());

        return chain.proceed(builder.build());
    }
}
