package unnamed;

/**
 * Combines cy7 and hx7 and declares nothing of its own.
 */
public interface DisposableObserver<T> extends cy7<T>, hx7 {
}
