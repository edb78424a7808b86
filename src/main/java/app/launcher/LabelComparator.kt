/*
 * Orders pack entries by label through compareValues' natural ordering.
 */
package app.launcher

class LabelComparator : Comparator<AppEntry> {
    override fun compare(lhs: AppEntry, rhs: AppEntry): Int {
        return compareValues(lhs.label, rhs.label)
    }
}
