package com.example.ksbk.mybaseproject.http;

import a.ab;
import a.t;
import a.z;

import com.example.ksbk.mybaseproject.BaseActivity.MyApplication;

import java.io.IOException;
import java.util.Locale;

/**
 * 全局语言版本处理拦截器
 */

public class LanguageHeaderInterceptor implements a.t {
    private Locale locale;

    @Override
    public ab intercept(t.a_2 chain) throws IOException {
        // The locale is read once on first use and then cached, so a later change of system
        // language is not seen by this instance.
        if (locale == null) {
            locale = (MyApplication.context).getResources().getConfiguration().locale;
        }

        z.a_2 builder = chain.a().f();
        builder.b("version", "101");
        builder.b("accept-language", locale.getLanguage());

        return chain.a(builder.a());
    }
}
