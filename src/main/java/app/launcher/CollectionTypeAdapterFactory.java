/*
 * Gson factory that serialises any Collection type as a JSON array. create works out the element
 * type, takes Gson's adapter for it and takes a constructor for the concrete collection class.
 * CollectionAdapter then writes each element in iteration order and, on reading, fills a new
 * collection from the array.
 */
package app.launcher;

import com.google.gson.stream.JsonReader;

import com.google.gson.internal.ObjectConstructor;

import com.google.gson.internal.ConstructorConstructor;

import com.google.gson.TypeAdapter;

import com.google.gson.reflect.TypeToken;

import com.google.gson.TypeAdapterFactory;

import com.google.gson.Gson;

import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Supplies the ObjectConstructor that builds the concrete collection instance for each
     * requested type.
     */
    public final ConstructorConstructor gson;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorRegistry) {
        this.gson = constructorRegistry;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        // Returning null tells Gson this factory does not handle the type, so Gson tries the next
        // factory.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }
        // Rebuilds the type as Collection<E>. For example, ArrayList<String> becomes
        // Collection<String>, and a raw List becomes Collection<Object>.
        type = TypeToken.getParameterized(Collection.class, com.google.gson.internal.$Gson$Types.getCollectionElementType(type, rawType)).getType();
        Type actualTypeArgument;
        // A wildcard type is reduced to its first upper bound.
        if (type instanceof WildcardType) {
            actualTypeArgument = ((WildcardType) type).getUpperBounds()[0];
        } else {
            actualTypeArgument = type;
        }
        // Takes the first type argument as the element type, so Collection<String> yields String.
        // A type with no arguments falls back to Object.
        if (actualTypeArgument instanceof ParameterizedType) {
            actualTypeArgument = ((ParameterizedType) actualTypeArgument).getActualTypeArguments()[0];
        } else {
            actualTypeArgument = Object.class;
        }
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(actualTypeArgument));
        // Here this.gson is the ConstructorConstructor field, not the Gson parameter, and it is
        // keyed by the original requested type, so ArrayList<String> still gets an ArrayList.
        ObjectConstructor construct = this.gson.get(typeToken);
        return new CollectionAdapter(gson, actualTypeArgument, adapter, construct);
    }

    public static final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
        public final TypeAdapter<E> elementAdapter;
        public final ObjectConstructor<? extends Collection<E>> constructor;

        public CollectionAdapter(Gson gson, Type type, TypeAdapter<E> typeAdapterBase, ObjectConstructor<? extends Collection<E>> objectConstructor) {
            this.elementAdapter = new ElementAdapterWrapper<E>(gson, typeAdapterBase, type);
            this.constructor = objectConstructor;
        }

        @Override
        public void write(JsonWriter writer, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null, not as an empty array.
            if (collection == null) {
                writer.nullValue();
            } else {
                writer.beginArray();
                for (E next : collection) {
                    this.elementAdapter.write(writer, next);
                }
                writer.endArray();
            }
        }

        @Override
        public Collection<E> read(JsonReader reader) throws IOException {
            Collection<E> arrayList;
            // A JSON null reads back as null, not as an empty collection.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                arrayList = null;
            } else {
                // Each read builds a fresh instance. If the next token is not an array, beginArray
                // throws IllegalStateException.
                arrayList = this.constructor.construct();
                reader.beginArray();
                while (reader.hasNext()) {
                    // Elements are added in array order exactly as the wrapped adapter returns
                    // them, nulls included.
                    arrayList.add(this.elementAdapter.read(reader));
                }
                reader.endArray();
            }
            return arrayList;
        }
    }
}
