package unnamed;

/** Told by ImageScanTask how the duplicate scan goes. */
public interface ScanListener {
    void onProgress(String... values);

    void onScanComplete();
}
