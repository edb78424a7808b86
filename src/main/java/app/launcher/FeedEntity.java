/*
 * Holds one feed record as an immutable value of six fields and gives it value semantics: equality
 * compares every field, hashCode mixes them in the same order, and toString prints them all.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

public final class FeedEntity {
    public final int type;
    public final int group;
    public final ItemKey infoId;
    public final int index;
    public final long uploadTimestamp;
    public final int flags;

    public FeedEntity(int type, int group, ItemKey infoId, int index, long uploadTimestamp, int flags) {
        this.type = type;
        this.group = group;
        this.infoId = infoId;
        this.index = index;
        this.uploadTimestamp = uploadTimestamp;
        this.flags = flags;
    }

    @Override
    public int hashCode() {
        int h = type;
        h = 31 * h + group;
        h = 31 * h + infoId.getId();
        h = 31 * h + index;
        // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half; for
        // 4294967301 (2^32 + 5) the low word 5 XOR the high word 1 gives 4.
        h = 31 * h + (int) (uploadTimestamp ^ (uploadTimestamp >>> 32));
        h = 31 * h + flags;
        return h;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (!(o instanceof FeedEntity)) { return false; }
        FeedEntity e = (FeedEntity) o;
        return type == e.type
            && group == e.group
            && Intrinsics.areEqual(infoId, e.infoId)
            && index == e.index
            && uploadTimestamp == e.uploadTimestamp
            && flags == e.flags
        ;
    }

    @Override
    public String toString() {
        return new StringBuilder("FeedEntity(type=")
            .append(type).append(", group=").append(group)
            .append(", infoId=").append(infoId)
            .append(", index=").append(index)
            .append(", uploadTimestamp=").append(uploadTimestamp)
            .append(", flags=").append(flags).append(')').toString();
    }
}
