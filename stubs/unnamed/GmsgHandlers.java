// Stand-in for outside library code.
package unnamed;

public final class GmsgHandlers {
    /** The httpTrack handler. */
    public static final GmsgHandler HANDLER = HttpTrackHandler.INSTANCE;
}
