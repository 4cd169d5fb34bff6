// Stand-in (Glide DataFetcher): loads data and hands it to a callback.
package unnamed;

public interface DataFetcher<T> {
    void load(PriorityValue priority, DataCallback<? super T> callback);

    void release();

    void cancel();

    Class<T> getModelClass();

    DataOrigin getOrigin();
}
