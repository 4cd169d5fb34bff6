// Stand-in for outside library code.
package unnamed;

public interface VersionedAdWebView extends AdWebView {
    /** zza is the SDK version string. */
    final class VersionInfo {
        public final String zza;

        public VersionInfo(String version) {
            zza = version;
        }
    }

    VersionInfo getVersionInfo();
}
