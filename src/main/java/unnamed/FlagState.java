package unnamed;

/**
 * Keys under which AppPreferences keeps the lock pattern and the security question, and the
 * process-wide flags that tell the album screens to reload.
 */
public final class FlagState {
    public static final String PASSWORD = "pattern";
    public static final String SECURITY_QUESTION = "question";
    public static final String SECURITY_ANSWER = "answer";
    public static final String QUESTION_SET = "isqueset";

    public static boolean albumChanged;
    public static boolean mediaChanged;
    public static boolean reloadOnUnhide;
    public static boolean reloadOnVisible;
    public static boolean enabled;

    private FlagState() {
    }
}
