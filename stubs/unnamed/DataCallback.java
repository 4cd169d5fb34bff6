// Stand-in (Glide DataFetcher.DataCallback).
package unnamed;

public interface DataCallback<T> {
    void onLoaded(T data);
}
