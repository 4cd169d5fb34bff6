/*
 * Holds a check that treats a null or zero-length character sequence as empty.
 */
package unnamed;

public final class StringUtils {
    public static boolean isNullOrEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }
}
