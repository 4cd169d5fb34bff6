// Stand-in (ExoPlayer): type only.
package unnamed;

public abstract class TransferBase {
}
