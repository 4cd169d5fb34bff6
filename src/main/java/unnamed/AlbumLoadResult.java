package unnamed;

import java.util.ArrayList;

/** One album entry per bucket, with the bucket ids in the same order. */
public class AlbumLoadResult {
    private final ArrayList<String> bucketIds;
    private final ArrayList<MediaItem> albums;

    public AlbumLoadResult(ArrayList<String> bucketIds, ArrayList<MediaItem> albums) {
        this.bucketIds = bucketIds;
        this.albums = albums;
    }

    public ArrayList<String> getBucketIds() { return bucketIds; }
    public ArrayList<MediaItem> getAlbums() { return albums; }
}
