package app.launcher;

import android.graphics.drawable.Drawable;

/**
 * A titled section of a list, such as the browsers of the app picker: shown with its icon and
 * label, ordered by its order. Bits of defaults give an argument its default: 4 a new id, 8 no
 * summary, 16 order 0.
 */
public class OptionItem extends SortCategory {
    public final Drawable icon;
    public final CharSequence label;
    public final long id;
    public final CharSequence summary;

    public OptionItem(Drawable icon, CharSequence label, long id, CharSequence summary, int order) {
        super(order);
        this.icon = icon;
        this.label = label;
        this.id = id;
        this.summary = summary;
    }

    public OptionItem(Drawable icon, CharSequence label, long id, CharSequence summary, int order, int defaults) {
        this(icon, label, (defaults & 4) != 0 ? IdGenerator.nextId() : id,
                (defaults & 8) != 0 ? null : summary, (defaults & 16) != 0 ? 0 : order);
    }

    @Override
    public String toString() {
        return "OptionItem(" + this.label + ")";
    }
}
