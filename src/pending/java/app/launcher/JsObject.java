/*
 * Base class for script objects that store named properties in a HashMap. get() returns UNDEFINED
 * for absent keys, and put() with a null value removes the key. As a number it is NaN and as a
 * boolean it is true. call() answers "toString" itself and sends every other method name to
 * CallDispatcher. Equality and hashing use only className, so two objects with the same class name
 * but different properties compare equal.
 */
package app.launcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class JsObject implements JsValue, KeyValueStore {
    public final String className;
    /**
     * HashMap keeps no insertion order, so propertyIterator visits keys in an unspecified order.
     */
    public final Map<String, JsValue> properties = new HashMap<>();

    public abstract JsValue invokeFunction(JsFunction caller, List<JsValue> arguments);

    public JsObject(String className) {
        this.className = className;
    }

    @Override
    public JsValue getPrototype() {
        // An object is its own prototype, so there is no chain to follow beyond it.
        return this;
    }

    @Override
    public final Double toNumber() {
        return Double.valueOf(Double.NaN);
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final String getClassName() {
        return this.className;
    }

    @Override
    public final JsValue get(String key) {
        // An absent key yields the UNDEFINED value rather than null.
        if (this.properties.containsKey(key)) {
            return this.properties.get(key);
        }
        return JsValue.UNDEFINED;
    }

    @Override
    public final Iterator<JsValue> propertyIterator() {
        // Iterates the current key set, so changing properties while iterating can make the
        // HashMap iterator throw ConcurrentModificationException.
        return new PropertyIterator(this.properties.keySet().iterator());
    }

    // A null value removes the property
    @Override
    public final void put(String key, JsValue value) {
        if (value == null) {
            this.properties.remove(key);
        } else {
            this.properties.put(key, value);
        }
    }

    @Override
    public final JsValue call(String method, JsFunction global, List<JsValue> args) {
        // Checked before dispatch, so a stored property named toString is never reached through
        // call().
        if ("toString".equals(method)) {
            return new StringValue(this.className);
        }
        return CallDispatcher.dispatch(this, new StringValue(method), global, args);
    }

    @Override
    public final boolean contains(String key) {
        return this.properties.containsKey(key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsObject)) {
            return false;
        }
        JsObject jsObject = (JsObject) obj;
        String str = this.className;
        // An object whose className is null equals only itself, through the identity check.
        return str != null ? str.equals(jsObject.className) : false;
    }

    @Override
    public final int hashCode() {
        String str = this.className;
        // Matches equals: objects with the same className hash alike, and a null className hashes
        // to 0.
        return str != null ? str.hashCode() : 0;
    }
}
