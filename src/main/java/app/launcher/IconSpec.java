package app.launcher;

/**
 * Where a tile sorts among the tiles of a pop-up: by its section first, then its row, then its
 * place in the row. Bits 2 and 4 of the defaults mask leave row and place at 0.
 */
public final class IconSpec extends SortKey {
    public final int section;
    public final int row;
    public final int place;

    public IconSpec(int section, int row, int place) {
        this.section = section;
        this.row = row;
        this.place = place;
    }

    public IconSpec(int section, int row, int place, int defaults) {
        this(section, (defaults & 2) != 0 ? 0 : row, (defaults & 4) != 0 ? 0 : place);
    }

    @Override
    public int compareTo(SortKey other) {
        if (!(other instanceof IconSpec)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        IconSpec spec = (IconSpec) other;
        if (this.section != spec.section) {
            return Integer.compare(this.section, spec.section);
        }
        if (this.row != spec.row) {
            return Integer.compare(this.row, spec.row);
        }
        return Integer.compare(this.place, spec.place);
    }
}
