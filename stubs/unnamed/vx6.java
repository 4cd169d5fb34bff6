// Stand-in (ads SDK's ExoPlayer): the release hook for values dropped from a SparseTimeline.
package unnamed;

public final class vx6 {
    /** The stand-in values hold no resources, so there is nothing to release. */
    public static void A(tx6 value) {
    }
}
