/*
 * A Glide model loader whose data is the model itself. createLoadData wraps the model in an
 * EmptyDataFetcher that hands it straight back to the callback, with no decoding or I/O, and
 * canHandle accepts every model. The factory always returns the shared EMPTY loader, and both
 * static singletons are cast unchecked to whatever type parameter the caller asks for.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class EmptyModelLoader<Model> implements ModelLoader<Model, Model> {
    public static final EmptyModelLoader<?> EMPTY = new EmptyModelLoader<>();

    @Deprecated
    public EmptyModelLoader() {
    }

    public static <T> EmptyModelLoader<T> empty() {
        return (EmptyModelLoader<T>) EMPTY;
    }

    @Override
    public boolean canHandle(Model model) {
        return true;
    }

    @Override
    public LoadData<Model> createLoadData(Model model, int width, int height, Options options) {
        // The cache key is an ObjectKey of the model, so two loads count as the same entry when
        // the models are equal under equals and hashCode.
        return new LoadData<>(new ObjectKey(model), new EmptyDataFetcher<>(model));
    }

    public static class EmptyModelLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
        public static final EmptyModelLoaderFactory<?> EMPTY_FACTORY = new EmptyModelLoaderFactory<>();

        @Deprecated
        public EmptyModelLoaderFactory() {
        }

        public static <T> EmptyModelLoaderFactory<T> getInstance() {
            return (EmptyModelLoaderFactory<T>) EMPTY_FACTORY;
        }

        @Override
        public ModelLoader<Model, Model> create(MultiModelLoaderFactory factory) {
            return EmptyModelLoader.empty();
        }
    }

    public static class EmptyDataFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public EmptyDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void load(Priority priority, DataCallback<? super Model> callback) {
            // Delivers the stored model synchronously on the calling thread. There is nothing to
            // release or cancel, so those two methods do nothing.
            callback.onLoaded(this.model);
        }

        @Override
        public void release() {
        }

        @Override
        public void cancel() {
        }

        /**
         * Uses the stored model's runtime class, so a null model makes this throw
         * NullPointerException.
         */
        @Override
        public Class<Model> getModelClass() {
            return (Class<Model>) this.model.getClass();
        }

        @Override
        public DataSource getOrigin() {
            // Reports the data as coming from a local source.
            return DataSource.LOCAL;
        }
    }
}
