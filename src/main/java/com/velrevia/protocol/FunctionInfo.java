/*
 * Stores the capability block handed to setFunction, replacing any earlier one.
 */
package com.velrevia.protocol;

/**
 * Holds the device's capability block.
 */
public class FunctionInfo {
    private Protocol.FunctionData function;

    public void setFunction(Protocol.FunctionData function) {
        this.function = function;
    }
}
