/*
 * One-method source that pushes items into an RxJava ObservableEmitter and may throw.
 */
package unnamed;

import io.reactivex.ObservableEmitter;

public interface EmitterSource<T> {
    void subscribe(ObservableEmitter<T> emitter) throws Exception;
}
