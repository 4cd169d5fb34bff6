// Stand-in for outside library code.
package com.google.android.gms.ads.internal.util;

public interface zzbb {
}
