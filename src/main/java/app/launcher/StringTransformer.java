package app.launcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Writes a string as itself when strings are joined into one text. */
public final class StringTransformer extends Lambda<CharSequence> implements Function1<String, CharSequence> {
    public static final StringTransformer INSTANCE = new StringTransformer();

    public StringTransformer() {
        super(1);
    }

    @Override
    public CharSequence invoke(String value) {
        return value;
    }
}
