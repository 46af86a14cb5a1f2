package io.rong.imkit;

/**
 * Stand-in for the RongCloud IM kit's context: it exists once RongIM has connected.
 */
public class RongContext {
    private static RongContext instance;

    public static RongContext getInstance() {
        return instance;
    }

    static void connected() {
        if (instance == null) instance = new RongContext();
    }
}
