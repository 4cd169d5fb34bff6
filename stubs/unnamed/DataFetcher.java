// Stand-in (Glide DataFetcher): loads data and hands it to a callback.
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public interface DataFetcher<T> {
    void load(Priority priority, DataCallback<? super T> callback);

    void release();

    void cancel();

    Class<T> getModelClass();

    DataSource getOrigin();
}
