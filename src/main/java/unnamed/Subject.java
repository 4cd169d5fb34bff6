package unnamed;

import io.reactivex.subjects.PublishSubject;

/** A hot stream that hands each published item to its current subscribers. */
public class Subject<T> extends MediaObservable<T> {
    private final PublishSubject<T> subject;

    Subject(PublishSubject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    public static <T> Subject<T> create() {
        return new Subject<>(PublishSubject.create());
    }

    public void publish(T item) {
        subject.onNext(item);
    }
}
