package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

/** An RxJava Observable built from an emitter function (Observable.create under the app's name). */
public class MediaObservable<T> extends Observable<T> {
    private final Observable<T> source;

    MediaObservable(Observable<T> source) {
        this.source = source;
    }

    public static <T> MediaObservable<T> create(ObservableOnSubscribe<T> onSubscribe) {
        return new MediaObservable<>(Observable.create(onSubscribe));
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
