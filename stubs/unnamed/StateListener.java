// Stand-in (androidx.work ConstraintListener): told each new tracked state.
package unnamed;

public interface StateListener<T> {
    void onStateChanged(T state);
}
