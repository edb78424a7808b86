/*
 * Converts java.sql.Time to and from JSON strings for Gson, in 12-hour clock form with seconds and
 * an AM/PM marker. The factory gives a new adapter only for the Time class and returns null
 * otherwise, so Gson tries other factories. Each adapter owns one SimpleDateFormat, which is not
 * thread-safe, so reads and writes lock on the adapter.
 */
package app.launcher;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class TimeTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Raw types are compared exactly, so subclasses of Time do not match.
            if (typeToken.getRawType() == Time.class) {
                return (TypeAdapter<T>) new TimeTypeAdapter();
            }
            return null;
        }
    };
    public final DateFormat timeFormat;

    private TimeTypeAdapter() {
        this.timeFormat = new SimpleDateFormat("hh:mm:ss a");
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        Time time;
        synchronized (this) {
            // A JSON null is consumed and read as a null Time instead of being parsed.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                time = null;
            } else {
                try {
                    time = new Time(this.timeFormat.parse(jsonReader.nextString()).getTime());
                } catch (ParseException e) {
                    // A string that does not fit the pattern surfaces as Gson's syntax error.
                    throw new JsonSyntaxException((Throwable) e);
                }
            }
        }
        return time;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException {
        Time time = (Time) value;
        synchronized (this) {
            jsonWriter.value(time == null ? null : this.timeFormat.format(time));
        }
    }
}
