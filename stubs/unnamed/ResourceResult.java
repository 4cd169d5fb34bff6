// Stand-in (Glide): type only.
package unnamed;

public class ResourceResult<T> {
}
