// Stand-in for outside library code.
package unnamed;

import android.content.Context;

public interface AdWebView {
    Context getContext();
}
