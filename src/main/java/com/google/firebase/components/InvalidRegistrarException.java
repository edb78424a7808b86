package com.google.firebase.components;

/**
 * Thrown when a component registrar named in the manifest cannot be used: its class is not a
 * ComponentRegistrar or cannot be instantiated.
 */
public class InvalidRegistrarException extends RuntimeException {
    public InvalidRegistrarException(String message) {
        super(message);
    }

    public InvalidRegistrarException(String message, Throwable cause) {
        super(message, cause);
    }
}
