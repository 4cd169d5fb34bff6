// Stand-in (Glide ModelLoaderFactory).
package unnamed;

public interface ModelLoaderFactory<Model, Data> {
    ModelLoader<Model, Data> create(MultiModelFactory factory);
}
