package unnamed;

/**
 * The producing work runs inside subscribe and may throw any Exception.
 */
public interface EmitterSource<T> {
    void subscribe(ItemEmitter<T> emitter) throws Exception;
}
