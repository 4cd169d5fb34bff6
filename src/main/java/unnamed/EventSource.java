package unnamed;

import io.reactivex.subjects.PublishSubject;

/** The subscribe side of an EventBroadcaster. */
public class EventSource<T> extends Subject<T> {
    EventSource(PublishSubject<T> subject) {
        super(subject);
    }
}
