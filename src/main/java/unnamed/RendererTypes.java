/*
 * Fixed two-element array of renderer types, FIRST then SECOND.
 */
package unnamed;

public final class RendererTypes {
    public static final RendererType[] RENDERERS = {RendererTypeConstants.FIRST, RendererTypeConstants.SECOND};
}
