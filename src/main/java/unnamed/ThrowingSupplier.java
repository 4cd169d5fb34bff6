/*
 * get returns a ListenableFuture and may throw any Exception before a future is returned.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface ThrowingSupplier {
    ListenableFuture get() throws Exception;
}
