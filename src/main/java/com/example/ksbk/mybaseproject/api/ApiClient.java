/*
 * Lazily builds one shared HTTP stack and hands out a single ApiService proxy for it. The first
 * getService call assembles an OkHttp client with the Stetho, language-header, logging and
 * encryption interceptors. It then wraps that client in the library client builder, together with
 * this package's converter factory and request parser, and creates the service from the interface.
 * Later calls return the cached proxy.
 */
package com.example.ksbk.mybaseproject.api;

import okhttp3.OkHttpClient;

import com.example.ksbk.mybaseproject.http.LanguageHeaderInterceptor;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.gartarex.ksbk.baseprojectlib.interceptor.EncryptInterceptor;
import com.gartarex.ksbk.baseprojectlib.interceptor.LoggingInterceptor;

public class ApiClient {

    private static ApiService service;

    private static com.gartarex.ksbk.baseprojectlib.http.client.ApiClient baseClient;

    public static ApiService getService() {
        // The one-time setup is guarded by baseClient, not service; both are assigned together
        // inside this block.
        if (baseClient == null) {
            OkHttpClient client = new OkHttpClient.Builder().
                    addNetworkInterceptor(new StethoInterceptor())
                    .addNetworkInterceptor(new LanguageHeaderInterceptor())
                    .addInterceptor(new LoggingInterceptor())
                    .addNetworkInterceptor(new EncryptInterceptor(false))//数据加密
                    .build();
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
