// Stand-in (Glide DataSource): where loaded data came from.
package unnamed;

public enum DataOrigin {
    LOCAL
}
