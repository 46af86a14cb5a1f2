/*
 * Runs a request described by a parsed interface method through OkHttp. CallParams carries the
 * parsed method, argument values, base URL and OkHttp call factory; createRawCall starts a builder
 * at that URL, lets the parsed method add headers, body or a new URL, and builds the OkHttp call,
 * which is cached for execute or enqueue. Replies pass through parseResponse, and cloneCall builds
 * a new instance from the same params to get a fresh raw call.
 */
package com.gartarex.ksbk.baseprojectlib.http.call;

import okhttp3.Request;
import okhttp3.ResponseBody;

import com.gartarex.ksbk.baseprojectlib.http.parser.MethodParser;

import java.io.IOException;

public class OkHttpCall implements Call<ResponseBody> {

    public static class CallParams{
        MethodParser.ParsedMethod method;
        Object[] args;
        String url;
        okhttp3.Call.Factory callFactory;

        public CallParams(MethodParser.ParsedMethod method, Object[] args, String url, okhttp3.Call.Factory callFactory) {
            this.method = method;
            this.args = args;
            this.url = url;
            this.callFactory = callFactory;
        }
    }

    /**
     * Built lazily on first execute or enqueue and reused afterwards; OkHttp lets one call run
     * only once, so a second run needs cloneCall.
     */
    private okhttp3.Call rawCall;
    private boolean executed = false;
    private boolean canceled = false;
    private CallParams factory;

    public OkHttpCall(CallParams factory) {
        this.factory = factory;
    }

    private Response<ResponseBody> parseResponse(okhttp3.Response rawResponse) throws IOException {
        ResponseBody body;
        Response<ResponseBody> result;
        // On 2xx the body stays open for the consumer to read and close; otherwise it is closed
        // here and the result carries a null body, with the code and message kept.
        if (rawResponse.isSuccessful()) {
            body = rawResponse.body();
            result = new Response<>(rawResponse.code(), rawResponse.message(), body);
        } else {
            rawResponse.body().close();
            result = new Response<>(rawResponse.code(), rawResponse.message(), null);
        }
        return result;
    }

    private okhttp3.Call createRawCall() {
        Request.Builder builder = new Request.Builder()
                .url(factory.url);
        factory.method.apply(factory.args, builder);
        Request request = builder.build();
        return factory.callFactory.newCall(request);
    }

    @Override
    public Response<ResponseBody> execute() throws IOException {
        if (this.rawCall == null) {
            this.rawCall = createRawCall();
        }
        okhttp3.Response rawResponse = this.rawCall.execute();
        return parseResponse(rawResponse);
    }

    @Override
    public void enqueue(final Callback<ResponseBody> callback) {
        if (this.rawCall == null) {
            this.rawCall = createRawCall();
        }
        this.rawCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // Runs on OkHttp's dispatcher thread; the callback gets this wrapper rather than
                // the raw OkHttp call.
                callback.onResponse(OkHttpCall.this, parseResponse(response));
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(OkHttpCall.this, e);
            }
        });
    }

    @Override
    public Call cloneCall() {
        return new OkHttpCall(factory);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneCall();
    }

}
