/*
 * Tests MediaFileManager's copy, move, rename, hide, delete and export against the host's media
 * provider and real files under external storage. setUp builds a resumed Activity and clears
 * FileProvider's static root cache. It then puts CollectionDeletes in front of the media provider
 * and makes an Album folder. photo() indexes a JPEG and writes its bytes at the path the provider
 * assigned. rows() and read() then let each test check both the index row and the file contents
 * after an action.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class MediaFileManagerTest {
    /**
     * Resumed Activity passed to MediaFileManager as both of its context arguments.
     */
    private Activity activity;
    /**
     * External-storage folder used as the destination for copies and moves; made by setUp.
     */
    private File album;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // FileProvider caches its roots statically, from an earlier test's storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is opened by reflection before being emptied.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The current provider is fetched before re-registering, so the wrapper forwards to the
        // provider it replaces. Every resolver call on the media authority in these tests then
        // passes through CollectionDeletes.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new CollectionDeletes(ShadowContentResolver.getProvider(MediaStore.AUTHORITY_URI)));
        album = new File(android.os.Environment.getExternalStorageDirectory(), "Album");
        album.mkdirs();
    }

    /** Robolectric's media provider deletes only single-item uris; this runs a collection delete item by item. */
    static class CollectionDeletes extends ContentProvider {
        /**
         * Provider every call is forwarded to; the wrapper keeps no rows of its own.
         */
        final ContentProvider media;

        CollectionDeletes(ContentProvider media) {
            this.media = media;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Queries, types and updates go straight to the wrapped provider unchanged.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return media.query(u, p, s, a, o); }
        @Override public String getType(Uri u) { return media.getType(u); }
        /**
         * Also fills in the media type and bucket id, as a device's provider does and the host's leaves empty.
         * A device takes the _data an all-files app gives; the host's refuses it, so its own path stands in.
         */
        @Override
        public Uri insert(Uri u, ContentValues given) {
            // Works on a copy, so removing DATA leaves the caller's values untouched.
            ContentValues v = new ContentValues(given);
            v.remove(MediaStore.MediaColumns.DATA);
            Uri row = media.insert(u, v);
            String mime = v.getAsString(MediaStore.MediaColumns.MIME_TYPE);
            // Reads back the path the provider gave the new row, which the bucket id is derived
            // from.
            try (Cursor c = media.query(row, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                // Rows inserted without a MIME type, or whose path cannot be read back, are
                // returned without the extra columns.
                if (mime != null && c.moveToFirst()) {
                    ContentValues scanned = new ContentValues();
                    // Any MIME type starting with "video" becomes MEDIA_TYPE_VIDEO; every other
                    // type, for example "image/jpeg", becomes MEDIA_TYPE_IMAGE.
                    scanned.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mime.startsWith("video") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                    // Bucket id is the string form of the hashCode of the lower-cased parent
                    // folder path. Two files in the same folder therefore share a bucket, whatever
                    // the case of the folder name.
                    scanned.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(new File(c.getString(0)).getParent().toLowerCase().hashCode()));
                    media.update(row, scanned, null, null);
                }
            }
            return row;
        }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return media.update(u, v, s, a); }

        @Override
        public int delete(Uri u, String s, String[] a) {
            int n = 0;
            // Finds the _id of every row the collection uri and selection match, then deletes each
            // one through its own single-item uri. The return value is the sum of those deletes,
            // so a selection that matches nothing returns 0.
            try (Cursor c = media.query(u, new String[]{"_id"}, s, a, null)) {
                while (c.moveToNext()) n += media.delete(ContentUris.withAppendedId(u, c.getLong(0)), null, null);
            }
            return n;
        }
    }

    /** A photo indexed by the media provider, with the given bytes on disk. */
    private MediaItem photo(String text) throws Exception {
        // Every call asks for the same display name in the same relative folder; the provider
        // decides the final path.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Trip/");
        // Goes through CollectionDeletes.insert, so the row also gets a media type and bucket id.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        File file = new File(path);
        // Inserting only indexes the item; the folder is made and the bytes written here so the
        // file and its row agree.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // The item carries only the path; every MediaFileManager call in these tests starts from
        // it.
        MediaItem item = new MediaItem();
        item.setPath(path);
        return item;
    }

    private int rows(String path) {
        // Counts FILES_URI rows whose DATA equals the path exactly; a null cursor counts as 0.
        try (Cursor c = activity.getContentResolver().query(MediaFileManager.FILES_URI, null,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{path}, null)) {
            return c == null ? 0 : c.getCount();
        }
    }

    private static String read(String path) throws Exception {
        // Decodes the whole file as UTF-8, matching how photo() and the tests write their text.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void copyAndMoveIntoAFolderHoldingTheSameNameKeepBothFiles() throws Exception {
        MediaItem item = photo("new");
        String original = item.getPath();
        // A file with the photo's own name already sits in the destination folder.
        File clash = new File(album, new File(original).getName());
        Files.write(clash.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        // The name the first clash is made unique to is taken as well.
        File clash1 = new File(album, FileNameUtils.makeUniqueName(clash.getName()));
        // Both the plain name and its first unique form are taken, so the move below has to reach
        // a third name.
        Files.write(clash1.toPath(), "old1".getBytes(StandardCharsets.UTF_8));

        // Copy must land under a new name and leave the existing "old" file alone.
        MediaItem copy = MediaFileManager.copyMedia(activity, activity, item, album.getPath());
        assertNotEquals(original, copy.getPath());
        assertEquals("new", read(copy.getPath()));
        assertEquals("old", read(clash.getPath()));

        // The stream's items are collected with toList().blockingGet(), so the assertions run only
        // after every move has finished.
        List<MediaItem> moved = MediaFileManager.moveMediaList(activity, activity, new ArrayList<>(Collections.singletonList(item)), album.getPath()).toList().blockingGet();
        assertEquals(1, moved.size());
        assertEquals("new", read(moved.get(0).getPath()));
        assertEquals("old", read(clash.getPath()));
        assertEquals("old1", read(clash1.getPath()));
        // A move must remove the source file and its index row, not just add the new one.
        assertFalse(new File(original).exists());
        assertEquals(0, rows(original));
    }

    @Test
    public void deletingAnAlbumRemovesItsFilesAndTheirRows() throws Exception {
        // Both photos are indexed in the same relative folder, so deleting that one folder should
        // take both.
        MediaItem first = photo("1"), second = photo("2");
        MediaItem albumItem = new MediaItem();
        // The album item is identified only by its folder path.
        albumItem.setFolderPath(new File(first.getPath()).getParent());
        List<MediaItem> deleted = MediaFileManager.deleteAlbums(activity, activity, new ArrayList<>(Collections.singletonList(albumItem))).toList().blockingGet();
        assertEquals(1, deleted.size());
        for (MediaItem item : new MediaItem[]{first, second}) {
            assertFalse(new File(item.getPath()).exists());
            assertEquals(0, rows(item.getPath()));
        }
    }

    @Test
    public void renameHideAndDeleteActOnTheFileAndItsRow() throws Exception {
        MediaItem item = photo("x");
        String original = item.getPath();
        // A hide whose move fails keeps the file and its row where they are.
        File vault = new File(android.os.Environment.getExternalStorageDirectory(), ".MyGallery");
        // createNewFile makes .MyGallery a plain file, so the hide cannot use it as a folder and
        // returns false. The file is deleted afterwards so the later hide can succeed.
        assertTrue(vault.createNewFile());
        assertFalse(MediaFileManager.hideMedia(activity, activity, item));
        assertEquals("x", read(original));
        assertEquals(1, rows(original));
        assertTrue(vault.delete());

        File taken = new File(new File(original).getParent(), "taken.jpg");
        Files.write(taken.toPath(), "t".getBytes(StandardCharsets.UTF_8));
        // The new name keeps the ".jpg" extension, which makes it collide with taken.jpg; the
        // rename is refused and neither file changes.
        assertFalse(MediaFileManager.renameMedia(activity, activity, item, "taken"));
        assertEquals("t", read(taken.getPath()));
        assertEquals("x", read(original));
        assertTrue(MediaFileManager.renameMedia(activity, activity, item, "renamed"));
        // A successful rename updates the item's path in place, and the old path's row is gone.
        assertEquals(new File(new File(original).getParent(), "renamed.jpg").getPath(), item.getPath());
        assertTrue(new File(item.getPath()).exists());
        assertEquals(0, rows(original));

        assertTrue(MediaFileManager.hideMedia(activity, activity, item));
        // Hiding moves the file into the .MyGallery folder with its bytes intact.
        assertEquals(".MyGallery", new File(item.getPath()).getParentFile().getName());
        assertEquals("x", read(item.getPath()));

        List<MediaItem> deleted = MediaFileManager.deleteMediaList(activity, activity, new ArrayList<>(Collections.singletonList(item))).toList().blockingGet();
        assertEquals(1, deleted.size());
        assertFalse(new File(item.getPath()).exists());
    }

    @Test
    public void unhidingBesideAFileOfTheSameNameKeepsBoth() throws Exception {
        MediaItem item = photo("x");
        assertTrue(MediaFileManager.hideMedia(activity, activity, item));
        // MyGallery (no dot) already holds a file named like the hidden one, so the export has to
        // choose another name.
        File earlier = new File(android.os.Environment.getExternalStorageDirectory(), "MyGallery/" + new File(item.getPath()).getName());
        earlier.getParentFile().mkdirs();
        Files.write(earlier.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        List<MediaItem> back = MediaFileManager.exportMediaToGallery(activity, activity, new ArrayList<>(Collections.singletonList(item))).toList().blockingGet();
        // Export leaves the earlier "old" file untouched and writes the hidden bytes to the
        // returned item's path.
        assertEquals("old", read(earlier.getPath()));
        assertEquals("x", read(back.get(0).getPath()));
    }
}
