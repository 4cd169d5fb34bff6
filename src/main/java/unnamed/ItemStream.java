package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;

/** An Observable whose items come from an EmitterSource, run on each subscription. */
public class ItemStream<T> extends Observable<T> {
    private final EmitterSource<T> source;

    ItemStream(EmitterSource<T> source) {
        this.source = source;
    }

    public static <T> ItemStream<T> create(EmitterSource<T> source) {
        return new ItemStream<>(source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.<T>create(e -> source.subscribe(new ItemEmitter<>(e))).subscribe(observer);
    }
}
