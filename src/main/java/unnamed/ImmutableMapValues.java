package unnamed;

import java.util.Iterator;

import javax.annotation.CheckForNull;

/**
 * Values view. Iteration and copying go through backingList, while size and contains go through
 * backingMap, so both must describe the same entries.
 */
public final class ImmutableMapValues extends uu5 {
   public final transient su5 backingMap;
   public final transient pu5 backingList;

   public ImmutableMapValues(su5 map, pu5 list) {
      this.backingMap = map;
      this.backingList = list;
   }

   public final int b(Object[] array, int offset) {
      return this.backingList.b(array, offset);
   }

   public final boolean contains(@CheckForNull Object value) {
      // Checks whether backingMap.get returns non-null for the argument; it does not search
      // backingList.
      return this.backingMap.get(value) != null;
   }

   public final pu5 h() {
      return this.backingList;
   }

   public final pw5 i_4() {
      // Starts at index 0 of backingList, the same as iterator().
      return this.backingList.listIterator(0);
   }

   public final Iterator iterator() {
      return this.backingList.listIterator(0);
   }

   public final int size() {
      return this.backingMap.size();
   }
}
