package app.launcher;

import kotlin.ranges.IntProgression;

import kotlin.ranges.ClosedRange;

public final class IntRange extends IntProgression implements ClosedRange<Integer> {
   public static final IntRange Companion = null;
   /**
    * 1..0 is empty because first exceeds last.
    */
   public static final IntRange EMPTY = new IntRange(1, 0);

   public IntRange(int start, int endInclusive) {
      super(start, endInclusive, 1);
   }

   /**
    * Both ends are inclusive, so 3..5 contains 3 and 5.
    */
   public boolean contains(int value) {
      return this.first <= value && value <= this.last;
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof IntRange) {
         // All empty ranges are equal whatever their bounds, so 1..0 equals 5..2.
         if (!this.isEmpty() || !((IntRange)other).isEmpty()) {
            int first = this.first;
            IntProgression range = (IntRange)other;
            if (first != range.first || this.last != range.last) {
               return false;
            }
         }

         return true;
      }

      return false;
   }

   @Override
   public Integer getEndInclusive() {
      return this.last;
   }

   @Override
   public Integer getStart() {
      return this.first;
   }

   @Override
   public int hashCode() {
      // Every empty range hashes to -1 to stay consistent with equals.
      return this.isEmpty() ? -1 : this.first * 31 + this.last;
   }

   @Override
   public boolean isEmpty() {
      return this.first > this.last;
   }

   @Override
   public String toString() {
      return this.first + ".." + this.last;
   }
}
