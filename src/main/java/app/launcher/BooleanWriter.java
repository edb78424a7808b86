/*
 * Writes a Boolean to a ValueOutput through one shared instance; both arguments are cast, so any
 * other types throw ClassCastException.
 */
package app.launcher;

import java.io.IOException;

public final class BooleanWriter implements ValueWriter {
    public static final BooleanWriter INSTANCE = new BooleanWriter();

    @Override
    public final void write(Object obj, Object obj2) throws IOException {
        Boolean bool = (Boolean) obj;
        ValueOutput output = (ValueOutput) obj2;
        ValueSerializer.Companion companion = ValueSerializer.Companion;
        output.writeBoolean(bool);
    }
}
