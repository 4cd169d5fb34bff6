// Stand-in for outside library code.
package unnamed;

import java.util.concurrent.Executor;

public class AdapterLoader {
    private final Executor executor;

    public AdapterLoader(Executor executor) {
        this.executor = executor;
    }

    public static Executor getExecutor(AdapterLoader loader) {
        return loader.executor;
    }
}
