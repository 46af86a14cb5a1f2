/*
 * Holds the one OkHttpClient that every RequestBuilder sends on, plus a Handler on the main
 * looper. RequestBuilder takes the client for its calls and posts results through runOnMainThread,
 * so Callback methods run on the UI thread.
 */
package com.gartarex.ksbk.baseprojectlib.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Sends the requests that RequestBuilder makes, on one shared OkHttpClient, and hands their
 * answers to the main thread.
 */
public class HttpManager {

    private static HttpManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created on the first call; synchronized so two threads can't each create one.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public RequestBuilder newRequest() {
        return new RequestBuilder(this);
    }

    OkHttpClient getClient() {
        return client;
    }

    void runOnMainThread(Runnable runnable) {
        // The runnable is queued behind work already posted to the main thread, even when this is
        // called from that thread.
        mainHandler.post(runnable);
    }

    /**
     * Receives the answer of a request on the main thread: onResult with the body of a
     * successful answer, onErrorResponse with the body of an HTTP error, onError when no answer
     * came; onComplete follows either answer.
     */
    public static abstract class Callback {

        public abstract void onResult(String body);

        public abstract void onFailure(Call call, Exception e);

        /**
         * The request failed without an answer; hands on to onFailure.
         */
        public void onError(Call call, Exception e) {
            onFailure(call, e);
        }

        /**
         * The server answered with an error status; the body goes to onResult, which reads the
         * server's own error code and text from it.
         */
        public void onErrorResponse(String body) {
            // By default an HTTP error body reaches onResult just as a successful body does.
            onResult(body);
        }

        /**
         * An empty hook. RequestBuilder calls it after either outcome, passing null when no answer
         * came.
         */
        public void onComplete(String body) {
        }
    }
}
