/*
 * Records transfer progress for a named path: an offset, total bytes, position, size, a range end
 * with an optional start, and optional last-modified, checksum and completion values. The
 * constructor passes name and path to one helper and four non-negativity conditions to another.
 * Size and the boxed fields are not passed to either helper. Every with* copy goes through the
 * same constructor, so the same calls run again.
 */
package app.launcher;

import com.google.android.gms.common.internal.DRx0BV36ac5ptyyYRRubKzYS25BQ;

// Immutable value holder; the with* methods return copies with some fields replaced.
public final class ProgressSnapshot {

    public final String name;

    public final String path;

    public final long offset;

    public final long bytesTotal;

    public final long position;

    public final long size;

    public final long rangeEnd;

    /**
     * This may be null after direct construction, but withRange always stores a non-null value.
     */
    public final Long rangeStart;

    public final Long lastModified;

    public final Long checksum;

    /**
     * Copies made by withLastModifiedAndChecksum hold only true or null here; the constructor
     * itself also accepts false.
     */
    public final Boolean complete;

    public ProgressSnapshot(String name, String path, long offset, long bytesTotal, long position, long size, long rangeEnd, Long rangeStart, Long lastModified, Long checksum, Boolean complete) {
        DRx0BV36ac5ptyyYRRubKzYS25BQ.eCguTttiYCp3EBGzsx(name);
        DRx0BV36ac5ptyyYRRubKzYS25BQ.eCguTttiYCp3EBGzsx(path);
        // Each condition is evaluated on the raw argument before any field is assigned.
        DRx0BV36ac5ptyyYRRubKzYS25BQ.pfZGEIGKnZ88SgUun(offset >= 0);
        DRx0BV36ac5ptyyYRRubKzYS25BQ.pfZGEIGKnZ88SgUun(bytesTotal >= 0);
        DRx0BV36ac5ptyyYRRubKzYS25BQ.pfZGEIGKnZ88SgUun(position >= 0);
        DRx0BV36ac5ptyyYRRubKzYS25BQ.pfZGEIGKnZ88SgUun(rangeEnd >= 0);
        this.name = name;
        this.path = path;
        this.offset = offset;
        this.bytesTotal = bytesTotal;
        this.position = position;
        this.size = size;
        this.rangeEnd = rangeEnd;
        this.rangeStart = rangeStart;
        this.lastModified = lastModified;
        this.checksum = checksum;
        this.complete = complete;
    }

    // Returns a copy with rangeEnd and rangeStart replaced.
    public final ProgressSnapshot withRange(long rangeEnd, long rangeStart) {
        // For example, withRange(100, 0) gives rangeEnd 100 and rangeStart Long 0, and every other
        // field is unchanged.
        return new ProgressSnapshot(this.name, this.path, this.offset, this.bytesTotal, this.position, this.size, rangeEnd, Long.valueOf(rangeStart), this.lastModified, this.checksum, this.complete);
    }

    // Returns a copy with lastModified, checksum and complete replaced; a false complete flag is stored as null.
    public final ProgressSnapshot withLastModifiedAndChecksum(Long lastModified, Long checksum, Boolean complete) {
        // Boolean.FALSE becomes null, Boolean.TRUE is kept, and null stays null.
        if (complete != null && !complete.booleanValue()) {
            complete = null;
        }
        return new ProgressSnapshot(this.name, this.path, this.offset, this.bytesTotal, this.position, this.size, this.rangeEnd, this.rangeStart, lastModified, checksum, complete);
    }

    // Returns a copy with size replaced.
    public final ProgressSnapshot withSize(long size) {
        // The new size is not among the conditions passed in the constructor, so a negative value
        // is stored as given.
        return new ProgressSnapshot(this.name, this.path, this.offset, this.bytesTotal, this.position, size, this.rangeEnd, this.rangeStart, this.lastModified, this.checksum, this.complete);
    }
}
