/*
 * Immutable wrapper around one Value, set at construction and returned by getValue.
 */
package unnamed;

public final class ValueHolder {
  public final Value value;

  public ValueHolder(Value value) {
    this.value = value;
  }

  public final Value getValue() {
    return this.value;
  }
}
