package app.launcher;

import kotlin.jvm.internal.Intrinsics;

/** An internal class that represents a {@link Class} wrapper in cases when Kotlin reflection is not available. */
public final class KClassFallback implements ClassHolder {
    public final Class<?> javaClass;

    /**
     * kotlinSyntax is not kept; only javaClass drives equality, hash and text.
     */
    public KClassFallback(Class<?> javaClass, String kotlinSyntax) {
        this.javaClass = javaClass;
    }

    @Override
    public boolean equals(Object other) {
        // Two fallbacks are equal exactly when they wrap the same Class.
        return other instanceof KClassFallback && Intrinsics.areEqual(this.javaClass, ((KClassFallback)other).javaClass);
    }

    @Override
    public int hashCode() {
        return this.javaClass.hashCode();
    }

    @Override
    public Class<?> getJavaClass() {
        return this.javaClass;
    }

    @Override
    public String toString() {
        return Intrinsics.stringPlus(this.javaClass.toString(), " (Kotlin reflection is not available)");
    }
}
