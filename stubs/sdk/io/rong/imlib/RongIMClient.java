package io.rong.imlib;

/**
 * Stand-in for the RongCloud IM library's client: the connect callback and its error codes.
 */
public class RongIMClient {
    /**
     * RongCloud's ErrorCode has many more values; UNKNOWN is the only one here.
     */
    public enum ErrorCode {
        UNKNOWN
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }
}
