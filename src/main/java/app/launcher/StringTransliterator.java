package app.launcher;

/**
 * Turns a label into the section letter that the app list files it under (for example the
 * upper-case ASCII initial of a label in another script), or "#" when there is none.
 */
public interface StringTransliterator {
    String transliterate(String input);
}
