package app.launcher;

import java.util.Objects;

/**
 * The fast scrollbar's index over a page's list.
 */
public final class ScrollIndex {
    private ScrollIndex() {
    }

    /**
     * One scrollbar section: the sort category it stands for and the list position it scrolls
     * to; index -1 stands for the top of the page.
     */
    public static final class Section {
        public final SortCategory category;
        public final int index;

        public Section(SortCategory category, int index) {
            this.category = category;
            this.index = index;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Section)) {
                return false;
            }
            Section section = (Section) other;
            return index == section.index && Objects.equals(category, section.category);
        }

        @Override
        public int hashCode() {
            return Objects.hash(category, index);
        }

        @Override
        public String toString() {
            return "Section(category=" + category + ", index=" + index + ')';
        }
    }
}
