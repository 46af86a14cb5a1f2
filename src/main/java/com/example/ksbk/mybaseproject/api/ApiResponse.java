/*
 * Response whose success means the stored code, the server's errCode here, equals 0.
 */
package com.example.ksbk.mybaseproject.api;

import com.gartarex.ksbk.baseprojectlib.http.call.Response;

public class ApiResponse<T> extends Response<T> {

    public ApiResponse(int code, String message, T body) {
        super(code, message, body);
    }

    @Override
    public boolean isSuccessful() {
        return code() == 0;
    }



}
