/*
 * Receives timed events by id, with or without a message.
 */
package unnamed;

public interface TimedEventListener {
    void onEventWithMessage(int eventId, long timeMillis, String message);
    void onEvent(int eventId, long timeMillis);
}
