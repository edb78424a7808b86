/*
 * Holds a record's type code, label, version, timestamp, flags and priority, where only the
 * timestamp and flags can change after construction.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecordModel {
    public static final RecordModelCompanion Companion = new RecordModelCompanion(null);
    public final String label;
    public final int priority;
    public final int typeCode;
    public final int version;
    public int flags;
    public long timestamp;

    public RecordModel(int typeCode, String label, int version, long timestamp, int flags, int priority) {
        this.typeCode = typeCode;
        this.label = label;
        this.version = version;
        this.timestamp = timestamp;
        this.flags = flags;
        this.priority = priority;
    }

    /**
     * Other bits of the mask change nothing. With mask 0x20 and priority 9 the stored priority is
     * 0, and with mask 0 it is 9.
     */
    public RecordModel(int typeCode, String label, int version, long timestamp, int flags, int priority, int defaultMask) {
        // Bit 0x20 of the mask means the priority argument was omitted and defaults to 0.
        this(typeCode, label, version, timestamp, flags, (defaultMask & 32) != 0 ? 0 : priority);
    }

    /**
     * Empty holder with no members of its own.
     */
    public static final class RecordModelCompanion {
        public RecordModelCompanion(DefaultConstructorMarker sentinelSeed) {}
    }
}
