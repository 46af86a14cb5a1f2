package com.gartarex.ksbk.baseprojectlib.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts int events to the listeners that are registered.
 */
public class MessageBus {

    public interface Listener {
        void onMessage(int what);
    }

    private static final MessageBus instance = new MessageBus();

    private final List<Listener> listeners = new ArrayList<>();

    public static MessageBus getInstance() {
        return instance;
    }

    public void register(Listener listener) {
        listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void post(int what) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onMessage(what);
        }
    }
}
