/*
 * Posts int events on EventBus's default instance through one shared MessageBus.
 */
package com.gartarex.ksbk.baseprojectlib.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts app events, each an int, on the default EventBus.
 */
public class MessageBus {

    private static final MessageBus instance = new MessageBus();

    public static MessageBus getInstance() {
        return instance;
    }

    public void post(int what) {
        // The int is boxed, so subscribers receive an Integer.
        EventBus.getDefault().post(what);
    }
}
