package app.launcher;

import okhttp3.MediaType;

/**
 * An immutable entry pairing an id and a label with an optional tag that getLocale parses on each
 * call.
 */
public final class LocalizedEntry extends ValueBase {
    public final String tag;
    public final long id;
    public final Text label;

    public LocalizedEntry(String tag, long id, Text label) {
        this.tag = tag;
        this.id = id;
        this.label = label;
    }

    @Override
    public MediaType getLocale() {
        if (tag == null) {
            return null;
        }
        // A null tag, or one the parser rejects with IllegalArgumentException, yields null instead
        // of an error.
        try {
            return MediaType.parse(tag);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    @Override
    public Text getLabel() {
        return label;
    }

    @Override
    public long getId() {
        return id;
    }
}
