/*
 * Contract for an HTTP call run blocking via execute or asynchronously via enqueue, which reports
 * to a Callback.
 */
package com.gartarex.ksbk.baseprojectlib.http.call;

import java.io.IOException;

public interface Call<T> {

    Response<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    Call cloneCall();

    public interface Callback<T> {
        void onResponse(Call call, Response<T> response);

        void onFailure(Call call, Throwable t);
    }
}
