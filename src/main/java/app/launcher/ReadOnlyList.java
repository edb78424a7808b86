/*
 * Exposes a list of JSON elements through the full java.util.List interface while refusing
 * changes. Queries and iteration delegate to the wrapped list, and each mutator overridden here
 * throws UnsupportedOperationException. The KMappedMarker tag lets Kotlin code treat the list as a
 * read-only List. The wrapped list is stored as given rather than copied, so later changes by its
 * owner show through.
 */
package app.launcher;

import kotlinx.serialization.json.JsonElement;

import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.UnaryOperator;

public final class ReadOnlyList implements List, KMappedMarker {
  public final List<JsonElement> items;

  public ReadOnlyList(List<? extends JsonElement> items) {
    super();
    // The cast only widens the static element type; the mutators here throw, so nothing is written
    // through it.
    this.items = (List<JsonElement>) items;
  }

  /**
   * Non-JsonElement arguments give false without querying the wrapped list.
   */
  @Override
  public final boolean contains(Object obj) {
    if (!(obj instanceof JsonElement)) {
      return false;
    }
    JsonElement obj2 = (JsonElement) obj;
    return this.items.contains(obj2);
  }

  @Override
  public boolean containsAll(Collection elements) {
    // Unlike contains, this passes any collection straight through, so non-JSON elements are
    // judged by the wrapped list.
    return this.items.containsAll(elements);
  }

  @Override
  public boolean equals(Object other) {
    // Compares the wrapped list with other, so a ReadOnlyList equals a plain list holding the same
    // elements in the same order, as the List contract requires; hashCode below agrees with this.
    return Intrinsics.areEqual(this.items, other);
  }

  @Override
  public JsonElement get(int index) {
    return this.items.get(index);
  }

  @Override
  public int hashCode()  {
    return this.items.hashCode();
  }

  /**
   * Non-JsonElement arguments give -1 as List specifies for absent elements.
   */
  @Override
  public final int indexOf(Object obj) {
    if (!(obj instanceof JsonElement)) {
      return -1;
    }
    JsonElement obj2 = (JsonElement) obj;
    return this.items.indexOf(obj2);
  }

  @Override
  public boolean isEmpty() {
    return this.items.isEmpty();
  }

  @Override
  public Iterator<JsonElement> iterator() {
    return this.items.iterator();
  }

  /**
   * Applies the same type filter as indexOf, giving -1 for arguments that are not JsonElement.
   */
  @Override
  public final int lastIndexOf(Object obj) {
    if (!(obj instanceof JsonElement)) {
      return -1;
    }
    JsonElement obj2 = (JsonElement) obj;
    return this.items.lastIndexOf(obj2);
  }

  @Override
  public ListIterator<JsonElement> listIterator() {
    return this.items.listIterator();
  }

  @Override
  public ListIterator<JsonElement> listIterator(int index) {
    return this.items.listIterator(index);
  }

  @Override
  public final int size() {
    return this.items.size();
  }

  @Override
  public List<JsonElement> subList(int fromIndex, int toIndex) {
    return this.items.subList(fromIndex, toIndex);
  }

  @Override
  public String toString() {
    // Example: elements that print as 1, 2 and 3 give [1,2,3]; a limit of -1 means no truncation,
    // so the ... marker never appears.
    String join = kotlin.collections.CollectionsKt.joinToString(this.items, ",", "[", "]", -1, "...", null);
    return join;
  }

  @Override
  public boolean add(Object element) {
    // Every mutator from here on throws with the same message, including replaceAll and sort,
    // which List would otherwise supply as defaults.
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public void add(int index, Object element) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public boolean addAll(int index, Collection elements) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public boolean addAll(Collection elements) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public void clear() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public JsonElement remove(int index) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public boolean remove(Object element) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public boolean removeAll(Collection elements) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public void replaceAll(UnaryOperator unaryOperator) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public boolean retainAll(Collection elements) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public JsonElement set(int index, Object element) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public void sort(Comparator comparator) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public Object[] toArray() {
    // Both array conversions go through CollectionArrays, with this wrapper as the source.
    return CollectionArrays.INSTANCE.toArray(this);
  }

  @Override
  public Object[] toArray(Object[] a) {
    return CollectionArrays.INSTANCE.toArray(this, a);
  }
}
