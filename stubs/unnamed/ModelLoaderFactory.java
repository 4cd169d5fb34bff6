// Stand-in (Glide ModelLoaderFactory).
package unnamed;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Glide's factory also declares teardown(), which this stub lacks.
 */
public interface ModelLoaderFactory<Model, Data> {
    ModelLoader<Model, Data> create(MultiModelLoaderFactory factory);
}
