// Stand-in (ExoPlayer renderer type): type only.
package unnamed;

public class RendererType {
}
