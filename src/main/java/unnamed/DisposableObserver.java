package unnamed;

import io.reactivex.Observer;

/**
 * Combines Observer and hx7 and declares nothing of its own.
 */
public interface DisposableObserver<T> extends Observer<T>, hx7 {
}
