// Stand-in (ExoPlayer): type only.
package unnamed;

public class ExtractorInput2 {
}
