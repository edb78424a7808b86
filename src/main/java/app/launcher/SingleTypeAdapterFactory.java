/*
 * Gson factory that hands out one fixed adapter for two specific classes. create compares the raw
 * class of the requested type by identity with exactType and hierarchyType. On a match it returns
 * delegate; otherwise it returns null, so Gson tries the next factory.
 */
package app.launcher;

import com.google.gson.reflect.TypeToken;

import com.google.gson.TypeAdapterFactory;

import com.google.gson.TypeAdapter;

import com.google.gson.Gson;

public class SingleTypeAdapterFactory implements TypeAdapterFactory {
    public final Class exactType;
    public final Class hierarchyType;
    public final TypeAdapter delegate;

    public SingleTypeAdapterFactory(Class exactType, Class hierarchyType, TypeAdapter delegate) {
        this.exactType = exactType;
        this.hierarchyType = hierarchyType;
        this.delegate = delegate;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // The comparison is by identity, so a subclass of either type gets no adapter from this
        // factory.
        boolean matches = rawType == this.exactType || rawType == this.hierarchyType;
        return matches ? this.delegate : null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Factory[type=");
        builder.append(this.hierarchyType.getName()).append("+").append(this.exactType.getName());
        builder.append(",adapter=").append(this.delegate).append("]");
        return builder.toString();
    }
}
