// Stand-in for outside library code.
package unnamed;

import java.util.function.Consumer;

/** Builds one event per outcome of a request and hands it to a sink. */
public class RequestTracker {
    public interface EventFactory {
        Object create(Object source, Request request, boolean flag, String key, String value, String requestId);
    }

    public static class Request {
        public final String requestId;

        public Request(String requestId) {
            this.requestId = requestId;
        }
    }

    private final Consumer<Object> sink;
    private final EventFactory eventFactory;
    private final Object source;
    private final Request request;

    public RequestTracker(Consumer<Object> sink, EventFactory eventFactory, Object source, Request request) {
        this.sink = sink;
        this.eventFactory = eventFactory;
        this.source = source;
        this.request = request;
    }

    public static Consumer<Object> getSink(RequestTracker tracker) {
        return tracker.sink;
    }

    public static EventFactory getEventFactory(RequestTracker tracker) {
        return tracker.eventFactory;
    }

    public static Object getSource(RequestTracker tracker) {
        return tracker.source;
    }

    public static Request getRequest(RequestTracker tracker) {
        return tracker.request;
    }
}
