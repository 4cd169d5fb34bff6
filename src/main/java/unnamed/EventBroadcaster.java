package unnamed;

import io.reactivex.subjects.PublishSubject;

/** A Subject handed out as an EventSource. */
public class EventBroadcaster<T> extends EventSource<T> {
    EventBroadcaster(PublishSubject<T> subject) {
        super(subject);
    }

    public static <T> EventBroadcaster<T> create() {
        return new EventBroadcaster<>(PublishSubject.create());
    }
}
