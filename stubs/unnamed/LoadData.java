// Stand-in (Glide ModelLoader.LoadData): the cache key and fetcher of one load.
package unnamed;

import com.bumptech.glide.load.Key;

public class LoadData<Data> {
    public final Key sourceKey;
    public final DataFetcher<Data> fetcher;

    public LoadData(Key sourceKey, DataFetcher<Data> fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
