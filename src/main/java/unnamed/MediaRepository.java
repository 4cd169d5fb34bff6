package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import io.reactivex.Observable;

/** MediaStore queries feeding the two tabs of ImageDisplay. */
public class MediaRepository {
    /** One item per album (bucket), newest file first. */
    public static Observable<MediaItem> loadAlbums(Context context) {
        return MediaQueryHelper.queryAlbumsAsync(context);
    }

    /**
     * All media of a type ("All", "image", "video", "gif") in the given sort ("Date", "Size", "Name", "Numeric") and
     * order ("ASCENDING"/"DESCENDING"), with a header item before each day.
     */
    public static Observable<MediaItem> query(Context context, String sort, String order, String type) {
        String image = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        String video = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        String selection = "video".equals(type) ? video : "image".equals(type) || "gif".equals(type) ? image : image + " OR " + video;
        String column = "Size".equals(sort) ? MediaStore.MediaColumns.SIZE : "Date".equals(sort) ? MediaStore.MediaColumns.DATE_MODIFIED : MediaStore.MediaColumns.DISPLAY_NAME;
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, selection, null,
                column + (String.valueOf(SortOrder.ASCENDING).equals(order) ? " ASC" : " DESC"));
        // The stream builder reads rows for "Date" and "Size"; name orders come in by name under the same day headers.
        return MediaQueryHelper.queryMediaAsync(context, cursor, "Size".equals(sort) ? sort : "Date", type);
    }
}
