package unnamed;

public interface ResourceLoader {
    void setLimit(int limit);

    void release();

    ResourceResult<?> load(ResourceRequest request, ResourceResult<?> result);

    ResourceResult<?> peek(ResourceRequest request);

    void setListener(ResourceLoader.ResourceListener listener);

    interface ResourceListener {
        void onResult(ResourceResult<?> result);
    }
}
