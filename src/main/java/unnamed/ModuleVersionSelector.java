/*
 * Version answer for a DynamiteModule policy: the first query returns the version given to the
 * constructor for any context and module id, and the second always returns 0. The constructor's
 * second argument is discarded.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleVersionSelector implements DynamiteModule.VersionPolicy.IVersions {
    public final int version;

    public ModuleVersionSelector(int version, int unused) {
        this.version = version;
    }

    @Override
    public final int zza(Context context, String moduleId) {
        return this.version;
    }

    @Override
    public final int zzb(Context context, String moduleId, boolean forceStaging) {
        return 0;
    }
}
