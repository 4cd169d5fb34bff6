package unnamed;

/**
 * Registers ad SDK config flags; only the trustless-token timeout flag is kept in a field.
 */
public final class GadsFlags {

    public static final ConfigFlag tokenTimeoutFlag;

    static {
        ConfigFlag.ofBoolean("gads:always_collect_trustless_token_at_native_side", false);
        ConfigFlag.ofBoolean("gms:expose_token_for_gma:enabled", true);
        // Only this flag is kept in a field; its default is 2000 ms.
        tokenTimeoutFlag = ConfigFlag.ofLong("gads:timeout_for_trustless_token:millis", 2000L);
        // 10800000 ms is 3 hours.
        ConfigFlag.ofLong("gads:cached_token:ttl_millis", 10800000L);
    }
}
