/*
 * Read-only points record. integration, type and time all stay the raw strings sent, so parse them
 * before any arithmetic.
 */
package com.example.ksbk.mybaseproject.Bean;

/**
 * A points record of user/integration.
 */
public class Income {

    private String integration;
    private String type;
    private String time;

    public String getIntegration() {
        return integration;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
