// Stand-in for outside library code.
package unnamed;

import android.content.Context;

public class ContextDependency {
    public final Context context;
    public final ContextSettings settings;

    public ContextDependency(Context context, ContextSettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
