/*
 * Typed lookups by string key, each taking a default of the matching primitive type and returning
 * the boxed type.
 */
package unnamed;

public interface ConfigValueReader {
   String getString(String key, String defaultValue);

   Double getDouble(String key, double defaultValue);

   Long getLong(String key, long defaultValue);

   Boolean getBoolean(String key, boolean defaultValue);
}
