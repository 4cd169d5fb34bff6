/*
 * Pairs a boolean with an optional Throwable and exposes shared TRUE and FALSE instances that
 * carry no throwable. When Flags.enabled is true at class load, both shared fields stay null, so
 * readers of TRUE and FALSE must handle null.
 */
package unnamed;

import javax.annotation.CheckForNull;

public final class CachedBoolean {

  public final boolean flag;

  @CheckForNull public final Throwable throwable;

  public CachedBoolean(boolean flag, @CheckForNull Throwable throwable) {
    this.flag = flag;
    this.throwable = throwable;
  }


  public static @CheckForNull CachedBoolean TRUE;

  public static @CheckForNull CachedBoolean FALSE;

  static {
    if (Flags.enabled) {
      TRUE = null;
      FALSE = null;
    } else {
      TRUE = new CachedBoolean(true, null);
      FALSE = new CachedBoolean(false, null);
    }
  }
}
