/*
 * Iterates either over another iterator, pairing each element with its position in an
 * IndexedValue, or over an object array, returning the elements themselves; the constructor used
 * sets kind. In both modes index counts the elements handed out, and remove always throws.
 */
package app.launcher;

import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.collections.CollectionsKt;

import kotlin.collections.IndexedValue;

import java.util.Iterator;
import java.util.NoSuchElementException;

// kind 0 wraps an iterator and yields indexed values, kind 1 walks an array
public final class ReadOnlyIterator<T> implements Iterator, KMappedMarker {
   public int index; // = 0
   public final Object source;
   public final int kind;


   @Override
   public boolean hasNext() {
      boolean hasNext;
      switch(kind) {
      case 0:
         hasNext = ((Iterator)source).hasNext();
         break;
      default:
         if(index < ((Object[])source).length) {
            hasNext = true;
         } else {
            hasNext = false;
         }
      }

      return hasNext;
   }

   @Override
   public Object next() {
      switch(kind) {
      case 0:
         // The position is taken before the increment; a negative value means the int counter
         // wrapped past Integer.MAX_VALUE, which is reported through throwIndexOverflow.
         int currentIndex = index;
         index = currentIndex + 1;
         if(currentIndex < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         Object item = ((Iterator)source).next();
         return new IndexedValue(currentIndex, item);
      default:
         Object element;
         try {
            // Reading past the end raises ArrayIndexOutOfBoundsException; index is stepped back so
            // it stays at the array length, and NoSuchElementException is thrown as the Iterator
            // contract requires.
            element = ((Object[])source)[this.index++];
         } catch (ArrayIndexOutOfBoundsException e) {
            --this.index;
            String message = e.getMessage();
            throw new NoSuchElementException(message);
         }

         return element;
      }
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public ReadOnlyIterator(Object[] source) {
      super();
      this.kind = 1;
      this.source = source;
   }

   public ReadOnlyIterator(Iterator source) {
      super();
      this.kind = 0;
      this.source = source;
   }
}
