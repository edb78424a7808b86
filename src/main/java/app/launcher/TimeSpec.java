/*
 * An immutable value for a labelled time range that covers a span of index positions. When the
 * range is local, each bound is normalized by subtracting the zone's offset at that instant.
 * Equality and hashing use the label, the normalized bounds and the local flag, and equality also
 * compares zone rules. timeMillis and the indices play no part in either.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import java.util.TimeZone;

public class TimeSpec {
    public final long timeMillis;
    public final String label;
    public final int startIndex;
    public final int endIndex;
    public final boolean isLocal;
    public final TimeZone timeZone;
    public final long startMillis;
    public final long endMillis;
    public final int span;

    public TimeSpec(long timeMillis, String label, long startMillis, long endMillis, int startIndex, int endIndex, boolean isLocal, TimeZone timeZone) {
        this.timeMillis = timeMillis;
        this.label = label;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.isLocal = isLocal;
        this.timeZone = timeZone;
        // Each local bound is shifted by the offset at its own instant. For example, an offset of
        // 3,600,000 ms turns 10,000,000 into 6,400,000. When isLocal is true, timeZone must be
        // non-null.
        this.startMillis = isLocal ? (startMillis - ((long) timeZone.getOffset(startMillis))) : startMillis;
        this.endMillis = isLocal ? (endMillis - ((long) timeZone.getOffset(endMillis))) : endMillis;
        // For example, indices 4 and 9 give a span of 5.
        this.span = endIndex - startIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TimeSpec) {
            TimeSpec other = (TimeSpec) obj;
            return Intrinsics.areEqual(this.label, other.label) && this.startMillis == other.startMillis && this.endMillis == other.endMillis && this.isLocal == other.isLocal && (this.timeZone == null ? other.timeZone == null : this.timeZone.hasSameRules(other.timeZone));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // label must be non-null here. timeZone is left out, so equal objects still hash alike.
        int result = this.label.hashCode();
        long start = this.startMillis;
        int withStart = (result * 31) + ((int) (start ^ (start >>> 32)));
        long end = this.endMillis;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return (((withStart * 31) + ((int) (end ^ (end >>> 32)))) * 31) + (this.isLocal ? 1231 : 1237);
    }
}
