// Stand-in for outside library code.
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {
    public interface b {
        /** Local (b) and remote (a) versions of a module. */
        interface a {
            int b(Context context, String moduleId);

            int a(Context context, String moduleId, boolean forceStaging);
        }
    }
}
