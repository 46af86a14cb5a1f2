/*
 * Unchecked exception the HTTP layer throws for request setup and parsing errors.
 */
package com.gartarex.ksbk.baseprojectlib.http;

public class HttpException extends RuntimeException {

    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }
}
