// Stand-in (ads SDK's ExoPlayer SampleQueue): the release hook for values dropped from a SparseTimeline.
package unnamed;

public final class SampleQueue {
    /** The stand-in values hold no resources, so there is nothing to release. */
    public static void releaseSharedMetadata(SharedSampleMetadata value) {
    }
}
