/*
 * Declares keyed access to Glide Resource objects, with a settable int limit, release, and a
 * nested listener that receives a Resource.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceLoader {
    void setLimit(int limit);

    void release();

    Resource<?> load(Key key, Resource<?> resource);

    Resource<?> peek(Key key);

    void setListener(ResourceLoader.ResourceListener listener);

    interface ResourceListener {
        void onResult(Resource<?> resource);
    }
}
