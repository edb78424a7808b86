package app.launcher;

import android.icu.text.Transliterator;

import java.lang.reflect.Method;

/**
 * An ICU transliterator chain, reached either through the public android.icu API or, on older
 * platforms, through reflection on the same class.
 */
public abstract class IcuTransliterator {

    /** The transliterated text, or null when the chain gives nothing. */
    public abstract String transliterate(String input);

    public static final class Companion {

        /** Calls the public android.icu Transliterator. */
        public static final class Direct extends IcuTransliterator {
            public final Transliterator transliterator;

            public Direct(Transliterator transliterator) {
                this.transliterator = transliterator;
            }

            @Override
            public String transliterate(String input) {
                return this.transliterator.transliterate(input);
            }
        }

        /** Invokes transliterate(String) on a Transliterator instance found by reflection. */
        public static final class Reflective extends IcuTransliterator {
            public final Object instance;
            public final Method transliterate;

            public Reflective(Object instance, Method transliterate) {
                this.instance = instance;
                this.transliterate = transliterate;
            }

            @Override
            public String transliterate(String input) {
                try {
                    return (String) this.transliterate.invoke(this.instance, input);
                } catch (ReflectiveOperationException e) {
                    return null;
                }
            }
        }
    }
}
