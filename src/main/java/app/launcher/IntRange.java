/*
 * Closed integer range with step 1 built on IntProgression. A range whose first bound is greater
 * than its last holds no values, and EMPTY is 1..0.
 */
package app.launcher;

import kotlin.ranges.IntProgression;

import kotlin.ranges.ClosedRange;

public final class IntRange extends IntProgression implements ClosedRange<Integer> {
   public static final IntRange Companion = null;
   public static final IntRange EMPTY = new IntRange(1, 0);

   public IntRange(int start, int endInclusive) {
      super(start, endInclusive, 1);
   }

   public boolean contains(int value) {
      // Both bounds are inclusive, so 3..5 contains 3, 4 and 5, while 1..0 contains nothing.
      return this.getFirst() <= value && value <= this.getLast();
   }

   @Override
   public boolean contains(Integer value) {
      return this.contains(value.intValue());
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof IntRange) {
         // Two empty ranges are equal whatever their bounds, so 1..0 equals 5..3. Otherwise both
         // bounds must match.
         if (!this.isEmpty() || !((IntRange)other).isEmpty()) {
            int first = this.getFirst();
            IntProgression range = (IntRange)other;
            if (first != range.getFirst() || this.getLast() != range.getLast()) {
               return false;
            }
         }

         return true;
      }

      return false;
   }

   @Override
   public Integer getEndInclusive() {
      return this.getLast();
   }

   @Override
   public Integer getStart() {
      return this.getFirst();
   }

   @Override
   public int hashCode() {
      // Every empty range hashes to -1, which keeps hashCode consistent with equals; 2..4 hashes
      // to 2*31+4 = 66.
      return this.isEmpty() ? -1 : this.getFirst() * 31 + this.getLast();
   }

   @Override
   public boolean isEmpty() {
      return this.getFirst() > this.getLast();
   }

   @Override
   public String toString() {
      return this.getFirst() + ".." + this.getLast();
   }
}
