package app.launcher;

import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Writes an intent as its URI when intents are joined into one text, so it can be parsed back. */
public final class IntentTransformer extends Lambda<CharSequence> implements Function1<Intent, CharSequence> {
    public static final IntentTransformer INSTANCE = new IntentTransformer();

    public IntentTransformer() {
        super(1);
    }

    @Override
    public CharSequence invoke(Intent intent) {
        return intent.toUri(0);
    }
}
