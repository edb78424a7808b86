/*
 * Base for marker objects told apart by class: toString gives the Kotlin simple class name, and
 * hashCode hashes that string; EmptySentinel and AbsentSentinel are its two singletons.
 */
package app.launcher;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Base {
    public Base(DefaultConstructorMarker mathUtils) {
    }

    @Override
    public int hashCode() {
        // Instances of one class share a name and so share a hash.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return ((kotlin.reflect.KClass<?>) Reflection.getOrCreateKotlinClass(getClass())).getSimpleName();
    }

    public static final class EmptySentinel extends Base {
        public static final EmptySentinel INSTANCE = new EmptySentinel();

        public EmptySentinel() {
            super(null);
        }
    }

    public static final class AbsentSentinel extends Base {
        public static final AbsentSentinel INSTANCE = new AbsentSentinel();

        public AbsentSentinel() {
            super(null);
        }
    }
}
