/*
 * Map helpers: a lookup that throws when a key is truly absent, and conversion of a pair
 * collection into a map sized to its contents. toMap chooses an empty, singleton or
 * insertion-ordered map by size, and fills the last through putPairs.
 */
package app.launcher;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class MapUtilsKt extends ResultUtils {
   public static final <K, V> V getOrFail(Map<K, ? extends V> map, K key) {
      Object value;
      // Maps that carry a default resolve missing keys through that default instead of throwing.
      if (map instanceof MapWithDefault) {
         value = ((MapWithDefault) map).getOrImplicit(key);
      } else {
         value = map.get(key);
         // A null from get may be a stored null value, so containsKey tells that apart from a
         // missing key. Only a missing key throws.
         if (value == null && !map.containsKey(key)) {
            StringBuilder message = new StringBuilder();
            message.append("Key ");
            message.append(key);
            message.append(" is missing in the map.");
            throw new NoSuchElementException(message.toString());
         }
      }

      return (V) value;
   }

   public static final <K, V> Map<K, V> toMap(Iterable<? extends Pair<? extends K, ? extends V>> pairs) {
      // The cast requires pairs to be a Collection; any other Iterable throws ClassCastException.
      Collection collection = (Collection) pairs;
      Map map;
      switch (collection.size()) {
         case 0:
            map = EmptyMap.INSTANCE;
            break;
         case 1:
            // Single-element case returns an immutable singleton map.
            Pair pair = (Pair) pairs.iterator().next();
            map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
            break;
         default:
            // mapCapacity pads the size so the map does not need to rehash while it is filled, for
            // example 10 pairs give capacity 14.
            map = new LinkedHashMap<>(MapsKt.mapCapacity(collection.size()));
            putPairs(pairs, map);
      }

      return map;
   }

   public static final <K, V, M extends Map<? super K, ? super V>> M putPairs(Iterable<? extends Pair<? extends K, ? extends V>> pairs, M map) {
      // Pairs are put in iteration order, so for a duplicate key the last value wins.
      for (Pair<? extends K, ? extends V> pair : pairs) {
         map.put(pair.getFirst(), pair.getSecond());
      }

      return map;
   }
}
