/*
 * Empty class that implements zzbb and declares no members.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.zzbb;

public final class EmptyCallbackImpl implements zzbb {
}
