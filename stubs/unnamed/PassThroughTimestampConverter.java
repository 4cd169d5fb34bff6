// Stand-in (ExoPlayer): the target time of a seek is the time itself.
package unnamed;

public class PassThroughTimestampConverter {
    public long timeUsToTargetTime(long timeUs) {
        return timeUs;
    }
}
