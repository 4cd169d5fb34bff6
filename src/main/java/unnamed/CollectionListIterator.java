/*
 * List iterator over a list held by a multimap wrapper. Each call is forwarded to the underlying
 * list iterator after validateIterator runs.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class CollectionListIterator extends AbstractListWrapper implements ListIterator {
  public final ListWrapper owner;

  public CollectionListIterator(ListWrapper owner) {
    super(owner);
    this.owner = owner;
  }

  public CollectionListIterator(ListWrapper owner, int index) {
    // Starts the underlying iterator at index, so the first next call returns the element at that
    // position.
    super(owner, ((List) owner.delegate).listIterator(index));
    this.owner = owner;
  }

  @Override
  public final void add(Object element) {
    // Emptiness is captured before adding, because after the add the collection is never empty.
    // Only the first element added to an empty collection calls addToMap, and that happens after
    // the multimap's total size was raised.
    boolean wasEmpty = owner.isEmpty();
    validateIterator();
    ((ListIterator)delegateIterator).add(element);
    MapBasedMultimap.incrementTotalSize(owner.multimap);
    if (wasEmpty) {
      owner.addToMap();
    }
  }

  @Override
  public final boolean hasPrevious() {
    validateIterator();
    return ((ListIterator)delegateIterator).hasPrevious();
  }

  @Override
  public final int nextIndex() {
    validateIterator();
    return ((ListIterator)delegateIterator).nextIndex();
  }

  @Override
  public final Object previous() {
    validateIterator();
    return ((ListIterator)delegateIterator).previous();
  }

  @Override
  public final int previousIndex() {
    validateIterator();
    return ((ListIterator)delegateIterator).previousIndex();
  }

  @Override
  public final void set(Object element) {
    validateIterator();
    ((ListIterator)delegateIterator).set(element);
  }
}
