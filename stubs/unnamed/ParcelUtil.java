// Stand-in for outside library code.
package unnamed;

/** The same helpers as ParcelHelper, under the name H5AdsManagerCreatorProxy uses. */
public class ParcelUtil extends ParcelHelper {
}
