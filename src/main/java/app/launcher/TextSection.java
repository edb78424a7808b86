package app.launcher;

/**
 * A sort category shown by its text, such as a letter or "#"; the scrollbar handle draws the text
 * centred in the handle.
 */
public class TextSection extends SortCategory {
    public final String text;

    public TextSection(String text) {
        super(0);
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof TextSection && text.equals(((TextSection) other).text));
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return "TextSection(text=" + text + ')';
    }
}
