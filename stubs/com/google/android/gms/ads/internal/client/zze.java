// Stand-in for outside library code.
package com.google.android.gms.ads.internal.client;

public class zze {
}
