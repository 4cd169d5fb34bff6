package unnamed;

/** Told once the ad config has been applied, fetched or defaulted. */
public interface AdConfigCallback {
    void onConfigFetched();
}
