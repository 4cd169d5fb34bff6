package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.util.Iterator;

import javax.annotation.CheckForNull;

/**
 * Key set view. Iteration and copying go through backingList, while size and contains go through
 * backingMap, so both must describe the same entries.
 */
public final class ImmutableMapValues extends ImmutableSetBase {
   public final transient ImmutableMapBase backingMap;
   public final transient ImmutableListBase backingList;

   public ImmutableMapValues(ImmutableMapBase map, ImmutableListBase list) {
      this.backingMap = map;
      this.backingList = list;
   }

   public final int copyIntoArray(Object[] array, int offset) {
      return this.backingList.copyIntoArray(array, offset);
   }

   public final boolean contains(@CheckForNull Object value) {
      // Checks whether backingMap.get returns non-null for the argument; it does not search
      // backingList.
      return this.backingMap.get(value) != null;
   }

   public final ImmutableListBase asList() {
      return this.backingList;
   }

   public final UnmodifiableIterator unmodifiableIterator() {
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
