package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Glide disk cache strategies under the app's name. */
public class CacheMode {
    public static final DiskCacheStrategy STANDARD = DiskCacheStrategy.AUTOMATIC;
}
