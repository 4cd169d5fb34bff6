/*
 * An immutable value holding a count, an enabled flag and a level. Each static accessor reads one
 * field from the holder it is given.
 */
package unnamed;

public final class OptionsHolder {

    public final int count, level;
    public final boolean enabled;

    public OptionsHolder(int intCount, boolean boolEnabled, int intLevel) {
        count = intCount;
        enabled = boolEnabled;
        level = intLevel;
    }

    /**
     * A null holder throws NullPointerException, and so do the other accessors.
     */
    public static int getLevel(OptionsHolder holder) {
        return holder.level;
    }

    public static int getCount(OptionsHolder holder) {
        return holder.count;
    }

    public static boolean isEnabled(OptionsHolder holder) {
        return holder.enabled;
    }
}
