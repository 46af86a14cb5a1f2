/*
 * Holds one shared Gson for the app and a factory for fresh ones with the same default settings.
 */
package com.example.ksbk.mybaseproject.Util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson that parses the server's content and writes request JSON. Field names are the JSON
 * keys, as the beans declare them.
 */
public class GsonUtils {

    /**
     * Built once when the class loads and reused by every getGson call.
     */
    private static final Gson GSON = createGson();

    /**
     * Returns a new instance each time, so callers may configure their own without touching GSON.
     */
    public static Gson createGson() {
        return new GsonBuilder().create();
    }

    public static Gson getGson() {
        return GSON;
    }
}
