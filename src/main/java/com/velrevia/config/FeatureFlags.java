/*
 * Holds a single mutable global switch that starts enabled.
 */
package com.velrevia.config;

public class FeatureFlags {
    public static boolean enabled = true;
}
