package unnamed;

import io.reactivex.ObservableEmitter;

/** The side of an ItemStream that hands items to the subscriber. */
public class ItemEmitter<T> {
    private final ObservableEmitter<T> emitter;

    public ItemEmitter(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void emit(T item) {
        emitter.onNext(item);
    }

    public void onComplete() {
        emitter.onComplete();
    }
}
