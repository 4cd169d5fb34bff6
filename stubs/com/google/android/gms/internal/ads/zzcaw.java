// Stand-in for outside library code.
package com.google.android.gms.internal.ads;

public class zzcaw {
}
