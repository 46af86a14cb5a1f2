/*
 * Base for calls that wrap a raw ResponseBody call and expose a converted result; subclasses
 * supply execute and enqueue.
 */
package com.gartarex.ksbk.baseprojectlib.http.call;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;

public abstract class AbstractCall<T> implements Call<T> {

    Call<ResponseBody> delegate;
    private Type responseType;

    public AbstractCall(Call<ResponseBody> delegate, Type responseType) {
        this.delegate = delegate;
        this.responseType = responseType;
    }

    @Override
    public Call cloneCall() {
        return null;
    }

    public Call<ResponseBody> getDelegate() {
        return delegate;
    }

    /**
     * Routes Object.clone to cloneCall so both copy paths give the same result.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneCall();
    }
}
