package app.launcher;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * The adapter of a collection's elements: reads with the declared element type's adapter, and
 * writes each element with the adapter of its runtime type when that type is more specific, so a
 * subclass keeps its own fields; a declared adapter that is not reflective (a registered one) wins
 * over a reflective runtime one.
 */
public final class ElementAdapterWrapper<E> extends TypeAdapter<E> {
    public final Gson gson;
    public final TypeAdapter<E> delegate;
    public final Type type;

    public ElementAdapterWrapper(Gson gson, TypeAdapter<E> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public E read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, E value) throws IOException {
        TypeAdapter<E> chosen = delegate;
        Type runtimeType = type;
        if (value != null && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
            runtimeType = value.getClass();
        }
        if (runtimeType != type) {
            TypeAdapter<E> runtimeAdapter = (TypeAdapter<E>) gson.getAdapter(TypeToken.get(runtimeType));
            if (runtimeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter
                    && !(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = delegate;
            } else {
                chosen = runtimeAdapter;
            }
        }
        chosen.write(out, value);
    }
}
