// Stand-in (Guava internals): whether cancellations record their cause, read once from a system property.
package unnamed;

public final class Flags {
    public static final boolean enabled = Boolean.getBoolean("unnamed.flags.enabled");
}
