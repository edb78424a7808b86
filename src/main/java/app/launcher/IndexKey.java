/*
 * Orders sort keys by the ActionTypes ordinal of each key's stored index.
 */
package app.launcher;

import kotlin.comparisons.ComparisonsKt;

public class IndexKey extends SortKey {
    
    public final int index;

    public IndexKey(int index) {
        this.index = index;
    }

    @Override
    public int compareTo(SortKey other) {
        // Only another IndexKey can be compared; any other SortKey throws
        // IllegalArgumentException.
        if (!(other instanceof IndexKey)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        } else {
            return ComparisonsKt.compareValues(ActionTypes.ordinal(this.index), ActionTypes.ordinal(((IndexKey) other).index));
        }
    }
}
