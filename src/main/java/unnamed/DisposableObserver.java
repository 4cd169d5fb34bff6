package unnamed;

import io.reactivex.Observer;

/**
 * Combines Observer and Disposable and declares nothing of its own.
 */
public interface DisposableObserver<T> extends Observer<T>, Disposable {
}
