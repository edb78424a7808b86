/*
 * Hands out process-wide ids from two shared atomic counters, each call returning the current
 * value and then advancing it, and derives ids from an item's packed key.
 */
package app.launcher;

import java.util.concurrent.atomic.AtomicLong;

public final class IdGenerator {
  public static final IdGenerator INSTANCE = null;
  // starts at 1L << 39
  public static final AtomicLong baseId = new AtomicLong(549755813888L);
  public static final AtomicLong sequence = new AtomicLong();

  public static final long combineId(DataItem item, int num) {
    long j = num;
    // num fills the upper 32 bits, e.g. 3 becomes 3L << 32, and is ORed onto the packed key.
    return item.getItemKey().packed() | (j << 32);
  }

  public static final long nextId() {
    return baseId.getAndIncrement();
  }

  public static final long nextSequence() {
    return sequence.getAndIncrement();
  }

  public static final long threadId(DataItem item) {
    return item.getItemKey().packed();
  }
}
