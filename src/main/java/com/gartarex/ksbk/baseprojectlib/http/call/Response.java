/*
 * Immutable holder for an HTTP status code, reason message and a body of any type.
 */
package com.gartarex.ksbk.baseprojectlib.http.call;

public class Response<T> {
    private T body;
    private int code;
    private String message;

    public Response(int code, String message, T body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public boolean isSuccessful() {
        // 2xx only: 204 counts as success, 304 does not.
        return code>=200 && code<300;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

}
