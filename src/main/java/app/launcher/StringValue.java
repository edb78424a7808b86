/*
 * Koin qualifier wrapping one string; it is equal to, hashed by and printed as that string.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.qualifier.Qualifier;

public final class StringValue implements Qualifier {

    public final String value;

    public StringValue(String s) {
        this.value = s;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof StringValue)) {
            return false;
        } else {
            StringValue t = (StringValue) o;
            // Intrinsics.areEqual compares the two strings and also treats two nulls as equal.
            return Intrinsics.areEqual(this.value, t.value);
        }
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return this.value;
    }
}
