// Stand-in (library of unknown origin): counts what an item holds.
package unnamed;

public interface Counter {
    int count(ItemData data);
}
