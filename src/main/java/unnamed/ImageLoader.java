package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Glide under the app's name. */
public class ImageLoader {
    public static RequestManager with(Context context) { return Glide.with(context); }
    public static RequestManager from(Context context) { return Glide.with(context); }
    public static Glide get(Context context) { return Glide.get(context); }
}
