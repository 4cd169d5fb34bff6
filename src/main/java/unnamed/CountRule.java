package unnamed;

/**
 * Counts 1 for an item that carries a payload, else 0.
 */
public final class CountRule implements Counter {
  @Override
  public final int count(ItemData data) {
    // Only nullness is checked; the payload's contents are never inspected.
    if (data.payload != null) return 1;
    return 0;
  }
}
