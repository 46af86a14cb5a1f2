package com.example.ksbk.mybaseproject.api;

import a.w;

import com.example.ksbk.mybaseproject.http.LanguageHeaderInterceptor;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.gartarex.ksbk.baseprojectlib.interceptor.EncryptInterceptor;
import com.gartarex.ksbk.baseprojectlib.interceptor.LoggingInterceptor;

public class ApiClient {

    private static ApiService service;

    private static com.gartarex.ksbk.baseprojectlib.http.client.ApiClient baseClient;

    public static ApiService getService() {
        if (baseClient == null) {
            w client = new w.a_2().
                    b(new StethoInterceptor())
                    .b(new LanguageHeaderInterceptor())
                    .a(new LoggingInterceptor())
                    .b(new EncryptInterceptor(false))//数据加密
                    .a();
            baseClient = new com.gartarex.ksbk.baseprojectlib.http.client
                    .ApiClient.ApiClientBuilder()
                    .client(client)
                    .addAdapterFactory(new ResultCallAdapterFactory())
                    .addMethodParser(new ApiRequestFactory())
                    .setBaseUrl("http://api.example/Home/").build();
            service = baseClient.create(ApiService.class);
        }
        return service;
    }
}
