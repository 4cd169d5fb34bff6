// Stand-in for outside library code.
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public interface zzdk extends IInterface {
}
