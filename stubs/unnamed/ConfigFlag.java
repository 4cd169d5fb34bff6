// Stand-in for outside library code.
package unnamed;

/** A named setting with its default value. */
public final class ConfigFlag {
    public final String key;
    public final Object defaultValue;

    private ConfigFlag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static ConfigFlag ofBoolean(String key, boolean defaultValue) {
        return new ConfigFlag(key, defaultValue);
    }

    public static ConfigFlag ofLong(String key, long defaultValue) {
        return new ConfigFlag(key, defaultValue);
    }
}
