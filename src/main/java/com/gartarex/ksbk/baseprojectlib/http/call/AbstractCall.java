package com.gartarex.ksbk.baseprojectlib.http.call;

import a.ac;

import java.lang.reflect.Type;

public abstract class AbstractCall<T> implements Call<T> {

    /**
     * Underlying call that subclasses wrap; they execute and queue through it.
     */
    Call<ac> delegate;
    private Type responseType;

    public AbstractCall(Call<ac> delegate, Type responseType) {
        this.delegate = delegate;
        this.responseType = responseType;
    }

    @Override
    public Call cloneCall() {
        return null;
    }

    public Call<ac> getDelegate() {
        return delegate;
    }

    /**
     * Object.clone is routed to cloneCall, so subclasses override a single method.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneCall();
    }
}
