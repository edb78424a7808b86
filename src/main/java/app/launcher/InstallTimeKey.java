package app.launcher;

/**
 * The section of an app listed by its sort name: the name's first letter, upper-cased, or "#"
 * when the name does not start with a letter. The sort name is the one the item is sorted by, so
 * each section holds a run of neighbouring items.
 */
public class InstallTimeKey extends TextSection {
    public final String sortKey;

    public InstallTimeKey(String sortKey) {
        super(sectionOf(sortKey));
        this.sortKey = sortKey;
    }

    /** The section letter of a sort name. */
    public static String sectionOf(String sortKey) {
        if (sortKey == null || sortKey.isEmpty()) {
            return "#";
        }
        int first = sortKey.codePointAt(0);
        return Character.isLetter(first)
                ? new String(Character.toChars(Character.toUpperCase(first)))
                : "#";
    }
}
