// Stand-in (ExoPlayer renderer types): the two renderer kinds.
package unnamed;

public final class RendererTypeConstants {
    public static final RendererType FIRST = new RendererType();
    public static final RendererType SECOND = new RendererType();
}
