/*
 * An EventCallback with no members of its own, so it adds nothing beyond the interface.
 */
package unnamed;

public final class EmptyListener implements EventCallback {
}
