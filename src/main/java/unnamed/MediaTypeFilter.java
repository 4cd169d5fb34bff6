package unnamed;

/** Keeps the items of one media type (the album screen's filter menu). */
public class MediaTypeFilter {
    final MediaType type;

    MediaTypeFilter(MediaType type) {
        this.type = type;
    }

    public static MediaTypeFilter of(MediaType type) {
        return new MediaTypeFilter(type);
    }

    public boolean accept(MediaItem item) {
        switch (type) {
            case IMAGES:
                return item.isImage();
            case GIF:
                return item.isGif();
            case VIDEO:
                return item.isVideo();
            default:
                return true;
        }
    }
}
