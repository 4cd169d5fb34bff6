// Stand-in (Glide ModelLoader): turns a model into data loaded by a fetcher.
package unnamed;

import com.bumptech.glide.load.Options;

public interface ModelLoader<Model, Data> {
    boolean canHandle(Model model);

    LoadData<Data> createLoadData(Model model, int width, int height, Options options);
}
