/*
 * Abstract Kotlin callable reference. It stores an owner placeholder, a declaring class, a name, a
 * label and a flag that makes resolveType return a package container instead of a class.
 * Subclasses implement createDelegate, and getCachedDelegate creates that delegate once and
 * returns the stored one after that.
 */
package app.launcher;

import kotlin.reflect.KDeclarationContainer;

import kotlin.reflect.KCallable;

import kotlin.reflect.KClass;

import kotlin.jvm.internal.Reflection;

import java.io.Serializable;
import java.util.Objects;

public abstract class TypeReference implements KCallable, Serializable {

    public static class Sentinel implements Serializable {
        public static final Sentinel instance = new Sentinel();
    }

    public final Object placeholder;
    public final String name;
    public final Class<?> type;
    public final String label;
    public final boolean nullable;

    /**
     * Transient, so it is not serialized; after deserialization it is null until the next
     * getCachedDelegate call rebuilds it.
     */
    public transient KCallable cachedDelegate;

    public TypeReference() {
        // The no-argument form uses the shared Sentinel as the owner and leaves the type unset, so
        // resolveType returns null.
        this.placeholder = Sentinel.instance;
        this.type = null;
        this.name = null;
        this.label = null;
        this.nullable = false;
    }

    public TypeReference(Object placeholder, Class<?> type, String name, String label, boolean nullable) {
        this.placeholder = placeholder;
        this.type = type;
        this.name = name;
        this.label = label;
        this.nullable = nullable;
    }

    public KDeclarationContainer resolveType() {
        Class<?> type = this.type;
        KDeclarationContainer kClass;
        // With no declaring class, no container can be resolved.
        if (type == null) kClass = null;
        else if (nullable) {
            kClass = Reflection.getOrCreateKotlinPackage(type, "");
        }
        else kClass = Reflection.getOrCreateKotlinClass(type);
        return kClass;
    }

    public abstract KCallable createDelegate();

    // Creates the delegate on first use and keeps it for later calls.
    public KCallable getCachedDelegate() {
        KCallable delegate = cachedDelegate;
        if (delegate == null) {
            delegate = createDelegate();
            cachedDelegate = delegate;
        }
        return delegate;
    }
}
