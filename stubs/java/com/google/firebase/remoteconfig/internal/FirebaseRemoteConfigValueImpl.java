// Stand-in for Firebase Remote Config's parameter value, which no served package provides: one
// value as text with where it came from (0 none, 1 a default, 2 fetched), as the app reads it.
package com.google.firebase.remoteconfig.internal;

public class FirebaseRemoteConfigValueImpl {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    public final String rawValue;
    public final int source;

    public FirebaseRemoteConfigValueImpl(String rawValue, int source) {
        this.rawValue = rawValue;
        this.source = source;
    }

    /** The value as text; a value with no source reads as the empty string. */
    public String asString() {
        if (source == VALUE_SOURCE_STATIC) {
            return "";
        }
        throwIfNullValue();
        return rawValue;
    }

    public void throwIfNullValue() {
        if (rawValue == null) {
            throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
        }
    }
}
