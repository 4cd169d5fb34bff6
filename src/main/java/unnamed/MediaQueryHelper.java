/*
 * Reads image and video rows from the external MediaStore files table and turns them into
 * MediaItem objects, either one per bucket (album) or one per file grouped by day. queryAlbums and
 * queryAlbumByBucketId run on the calling thread. queryAlbumsAsync and queryMediaAsync wrap the
 * work in RxJava Observables that only run when subscribed. The two static fields are shared
 * state: queryMediaAsync's Date branch appends to bucketIds and sends it in a handler message, and
 * albumMode picks the AlbumStore key that queryAlbumsAsync writes. Every query made here orders
 * rows by DATE_MODIFIED descending, so the first row seen for a bucket is its newest file.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import io.reactivex.Observable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MediaQueryHelper {

  /**
   * Bucket ids gathered by queryMediaAsync's Date branch across all calls; entries are only added,
   * never cleared, and this same list object is handed out in a handler message.
   */
  public static ArrayList<String> bucketIds = new ArrayList<>();

  /**
   * When true, queryAlbumsAsync stores its albums under the key "al" instead of "albums".
   */
  public static boolean albumMode = false;

  /**
   * Builds one MediaItem per bucket from a full scan. Returns null if the query yields no cursor
   * or any step throws; a cursor with no rows gives an AlbumLoadResult with two empty lists.
   */
  public static AlbumLoadResult queryAlbums(Context context) {
    ArrayList<MediaItem> allMediaEntryList = new ArrayList<>();
    ArrayList<String> bucketIDList = new ArrayList<>();
    AlbumLoadResult albumLoadResult = null;

    String[] proj = new String[]{
      MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED,
      MediaStore.Images.Media.DATA,
      MediaStore.Images.Media.DISPLAY_NAME,
      MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
      MediaStore.Images.Media.BUCKET_ID
    };

    try {
      // Selects rows whose media type is image or video, newest first.
      Cursor c =
        context.getContentResolver()
          .query(
            MediaStore.Files.getContentUri("external"),
            proj,
            MediaStore.Files.FileColumns.MEDIA_TYPE
              + "="
              + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
              + " OR "
              + MediaStore.Files.FileColumns.MEDIA_TYPE
              + "="
              + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
            null,
            MediaStore.Images.Media.DATE_MODIFIED + " DESC");

      if (c != null) {
        if (c.getCount() > 0) {
          if (c.moveToFirst()) {

            MediaItem mediaFileEntry = new MediaItem();

            do {

              int columnDisplayName = c.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
              int dataColumn = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
              // The index is not kept; this only throws when the date column is missing, which the
              // catch turns into a null return.
              c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
              int bucketNameColumn = c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
              int bucketIdColumn = c.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

              String bucketId = c.getString(bucketIdColumn);
              String pathName = c.getString(dataColumn);

              String displayName = c.getString(columnDisplayName);

              String bucketName = c.getString(bucketNameColumn);

              // The first row of a bucket, which is its newest, creates the entry; later rows of
              // that bucket only reach the count update below.
              if (!bucketIDList.contains(bucketId)) {

                mediaFileEntry = new MediaItem();

                File file = new File(pathName);
                mediaFileEntry.setBucketId(bucketId);
                mediaFileEntry.setFolderPath(file.getParent());
                mediaFileEntry.setBucketName(bucketName);
                mediaFileEntry.setSelected(false);
                mediaFileEntry.setDisplayName(displayName);
                mediaFileEntry.setChecked(false);
                mediaFileEntry.setSelected(false);
                Log.d("Bucket_Id", bucketId);
                mediaFileEntry.setPath(pathName);
                bucketIDList.add(bucketId);
                allMediaEntryList.add(mediaFileEntry);
              }
              // bucketIDList and allMediaEntryList are appended together, so a bucket's index in
              // one is its entry's index in the other. For example, rows from buckets A, B, A give
              // entries [A, B], and the third row updates index 0. updateCount is called once for
              // every row, including the row that created the entry.
              allMediaEntryList.get(bucketIDList.indexOf(bucketId)).updateCount();

            } while (c.moveToNext());
          }
        }
        c.close();
        // Built even when the cursor had no rows, so only a null cursor or an exception yields
        // null.
        albumLoadResult = new AlbumLoadResult(bucketIDList, allMediaEntryList);
      }

    } catch (Exception ex) {

    }

    return albumLoadResult;
  }

  /**
   * Describes one bucket by its newest file, with count set to the number of image and video rows
   * in the bucket. Returns null when the cursor is null or empty. Exceptions from the query are
   * not caught here and reach the caller.
   */
  public static MediaItem queryAlbumByBucketId(Context context, String id) {

    ArrayList<MediaItem> allMediaEntryList = new ArrayList<>();
    MediaItem file = null;

    String[] proj = new String[]{
      MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED,
      MediaStore.Images.Media.DATA,
      MediaStore.Images.Media.DISPLAY_NAME,
      MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    // The bucket id is bound through the ? placeholder rather than joined into the SQL, and the
    // parentheses keep the OR from taking in the AND.
    String selection =
      "(" +
        MediaStore.Files.FileColumns.MEDIA_TYPE +
        "=" +
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
        " OR " +
        MediaStore.Files.FileColumns.MEDIA_TYPE +
        "=" +
        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO +
        ")" +
        " AND " +
        "(bucket_id" + " =?)";

    Cursor c =
      context.getContentResolver()
        .query(
          MediaStore.Files.getContentUri("external"),
          proj,
          selection,
          new String[]{id},
          MediaStore.Images.Media.DATE_MODIFIED + " DESC");

    if (c != null) {
      if (c.getCount() <= 0) {
        file = null;
      } else {
        // Only the first row, the newest, is read.
        if (c.moveToFirst()) {

          MediaItem mediaFileEntry = new MediaItem();

          int columnDisplayName = c.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
          int dataColumn = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
          int columnDate = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
          int bucketNameColumn = c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

          String pathName = c.getString(dataColumn);

          String displayName = c.getString(columnDisplayName);

          String bucketName = c.getString(bucketNameColumn);
          Long dateModified = c.getLong(columnDate);

          // The pattern gives a full weekday name, short month, day and year, in the default
          // locale and time zone.
          SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM d, yyyy");

          String formattedDate = "";
          try {
            // DATE_MODIFIED holds seconds while format treats a Number as milliseconds, so a
            // stored 1,000 becomes 1,000,000 ms.
            formattedDate = simpleDateFormat.format(dateModified * 1000);
          } catch (ArrayIndexOutOfBoundsException e) {
            // File.lastModified is already in milliseconds and returns 0 when the file cannot be
            // read.
            formattedDate = simpleDateFormat.format(new Date(new File(pathName).lastModified()));
          }
          File mediaFile = new File(pathName);

          mediaFileEntry.setFileName(FileNameUtils.getFileName(pathName));
          mediaFileEntry.setBucketId(id);
          mediaFileEntry.setFolderPath(mediaFile.getParent());
          mediaFileEntry.setBucketName(bucketName);
          mediaFileEntry.setSelected(false);
          mediaFileEntry.setDateString(formattedDate);
          mediaFileEntry.setDisplayName(displayName);
          mediaFileEntry.setChecked(false);
          mediaFileEntry.setSelected(false);
          mediaFileEntry.setDateModified(dateModified);
          // The total of matching rows, not just the one row read.
          mediaFileEntry.setCount(c.getCount());
          Log.d("Bucket_Id", id);
          mediaFileEntry.setPath(pathName);

          allMediaEntryList.add(mediaFileEntry);

          file = mediaFileEntry;

        } else file = null;
      }
      c.close();
    }

    return file;
  }

  /**
   * Emits one MediaItem per bucket as the scan finds it, then stores the collected list in
   * AlbumStore and completes.
   */
  public static Observable<MediaItem> queryAlbumsAsync(Context context) {
    // Created once per call, outside the create lambda, so every subscription to the returned
    // Observable appends to these same lists.
    ArrayList<MediaItem> allMediaEntryList = new ArrayList<>();
    ArrayList<String> folders = new ArrayList<>();

    return Observable.create(
      emitter -> {
        try {
          String bucketId = "";
          String bucketName = "";
          String pathName = "";
          ArrayList<String> bucketIDList = new ArrayList<>();

          String selectionMimeType =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

          // A null projection returns every column of the files table.
          Cursor cursor =
            context.getContentResolver()
              .query(
                MediaStore.Files.getContentUri("external"),
                null,
                selectionMimeType,
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");

          if (cursor != null) {

            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first.
            while (cursor.moveToNext()) {
              int columnDisplayName = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
              MediaItem album = new MediaItem();

              bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
              pathName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
              String displayName = cursor.getString(columnDisplayName);
              // Any exception while building one row is logged and skips only that row.
              try {

                File file = new File(pathName);
                int columnDate = cursor.getColumnIndexOrThrow("date_modified");
                Long dateModified = cursor.getLong(columnDate);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM d, yyyy");

                // Same seconds-to-milliseconds scaling as in queryAlbumByBucketId.
                String formattedDate =
                  simpleDateFormat.format(dateModified * 1000);

                bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

                // Rows of a bucket that was already emitted are skipped, so each album is shown by
                // its newest file.
                if (bucketIDList.contains(bucketId)) {

                  continue;
                }

                String parent = file.getParent();

                folders.add(parent);

                album.setFileName(FileNameUtils.getFileName(pathName));
                album.setBucketId(bucketId);
                album.setFolderPath(file.getParent());
                album.setBucketName(bucketName);
                album.setSelected(false);
                album.setDateString(formattedDate);
                album.setDisplayName(displayName);
                album.setChecked(false);
                album.setSelected(false);
                album.setFormattedSize(FileNameUtils.formatFileSize(new File(pathName).length(), true));
                album.setDateModified(dateModified);
                Log.d("Bucket_Id", bucketId);
                album.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));

                allMediaEntryList.add(album);

                try {

                  emitter.onNext(album);

                  // The bucket is marked only after onNext returns, so if emitting throws, a later
                  // row of the same bucket can emit it again.
                  bucketIDList.add(bucketId);

                } catch (Exception e) {
                  Log.d("getAlbum", "getAlbum: " + e.getMessage());
                  continue;
                }


              } catch (Exception e) {
                Log.d("getAlbum", "getAlbum: " + e.getMessage());
                continue;
              }


            }
            cursor.close();

            // Sent after the cursor closes, carrying the emitted bucket ids in emission order
            // under what code 58. It is not sent when the cursor is null.
            Message reply = new Message();
            reply.what = 58;
            reply.obj = bucketIDList;
            AlbumFragment.handler.sendMessage(reply);
          }


        } catch (Exception ex) {
          ex.printStackTrace();
          Log.d("getAlbum", "getAlbum: " + ex.getMessage());
        }

        // Runs after the try, so albums collected before a failure are still stored and the stream
        // completes instead of erroring.
        AlbumStore.put(
          albumMode ? "al" : "albums", allMediaEntryList);

        emitter.onComplete();
      });
  }

  /**
   * Turns a caller-supplied cursor into a stream of MediaItems grouped by day, with a header item
   * before the first item of each day. Only "Date" and "Size" sorting are handled. A filter of
   * "gif" keeps only matching names. This method closes the cursor.
   */
  public static Observable<MediaItem> queryMediaAsync(Context context, Cursor cursor, String sorting, String filter) {
    // The cursor is read only when the Observable is subscribed, so it must stay open until then.
    // A second subscription works on the cursor that the first one already closed.
    return Observable.create(emitter -> {

      MediaItem item = null;

      String displayName = "";

      String pathName = "";

      String bucketName = "";

      // Day strings from this formatter are the grouping key. Two rows share a header only if they
      // format to the same weekday, month, day and year in the default time zone.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM d, yyyy");

      if (cursor != null) {


        // Only "Date" and "Size" are matched, by exact, case-sensitive equals.
        if (sorting.equals("Date")) {
          // Day strings that already have a header row, made for each run so header rows start
          // over for this cursor, and a run still going on another thread cannot mark this run's
          // days.
          HashMap<String, String> dateCache = new HashMap<String, String>();

          // An empty cursor completes at once without emitting anything.
          if (cursor.getCount() <= 0) {
            System.out.println("=>Error->" + cursor.getCount());
            emitter.onComplete();
          } else {

            try {

              // moveToFirst places the cursor on row one so the do-while reads it before
              // advancing.
              if (cursor != null && cursor.moveToFirst()) {

                int displayNameColumn =
                  cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);

                int dataColumn =
                  cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                int dateModifiedColumn =
                  cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);

                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                // getColumnIndex returns -1 for an absent column instead of throwing like the
                // lookups above.
                int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

                do {


                  pathName = cursor.getString(dataColumn);

                  displayName = cursor.getString(displayNameColumn);

                  bucketName = cursor.getString(bucketNameColumn);

                  Long dateModified = cursor.getLong(dateModifiedColumn);

                  // Seconds are scaled to milliseconds; a stored 86,400 formats as 86,400,000 ms
                  // after the epoch.
                  String formattedDate =
                    simpleDateFormat.format(dateModified * 1000);
                  // With filter "gif", only names containing ".gif" or ".GIF" are kept, so "a.Gif"
                  // is dropped while "b.gif.png" passes. A day with no matching name gets no
                  // header.
                  if (filter.equals("gif")) {
                    if (displayName.contains(".gif") || displayName.contains(".GIF")) {
                      if (dateCache.containsKey(formattedDate)) {

                        item = new MediaItem();

                        item.setUri(pathName);

                        item.setDisplayName(displayName);

                        item.setDateModified(dateModified);

                        item.setTimestamp(dateModified);

                        item.setDateString(formattedDate);

                        item.setBucketName(bucketName);

                        item.setPath(pathName);

                        item.setFileName(FileNameUtils.getFileName(pathName));

                        emitter.onNext(item);

                      } else {

                        // The day is marked before anything is emitted, so each day string gets
                        // one header in this run.
                        dateCache.put(formattedDate, formattedDate);

                        MediaItem headerItem = new MediaItem();

                        headerItem.setDateModified(dateModified);

                        headerItem.setBucketName(bucketName);

                        headerItem.setDateString(formattedDate);

                        // header is a public MediaItem field; true marks a day label that carries
                        // only the date and bucket name.
                        headerItem.header = true;

                        emitter.onNext(headerItem);

                        item = new MediaItem();

                        item.setUri(pathName);

                        item.setBucketName(bucketName);

                        item.setDateModified(dateModified);

                        item.setDateString(formattedDate);

                        item.setTimestamp(dateModified);

                        item.header = false;

                        item.setPath(pathName);

                        item.setFileName(FileNameUtils.getFileName(pathName));

                        emitter.onNext(item);
                      }


                    }
                  } else {

                    // The first row of a new day emits a header and then the item, and later rows
                    // of that day emit only the item. For rows on days A, A, B the stream is
                    // header A, item, item, header B, item: five emissions for three rows.
                    if (dateCache.containsKey(formattedDate)) {

                      item = new MediaItem();

                      item.setUri(pathName);

                      item.setDisplayName(displayName);

                      Log.d("query1", "query1: " + displayName);

                      item.setDateModified(dateModified);

                      item.setTimestamp(dateModified);

                      item.setDateString(formattedDate);

                      item.setBucketName(bucketName);

                      item.setPath(pathName);

                      item.setFileName(FileNameUtils.getFileName(pathName));

                      emitter.onNext(item);


                    } else {

                      dateCache.put(formattedDate, formattedDate);

                      MediaItem headerItem = new MediaItem();

                      headerItem.setDateModified(dateModified);

                      headerItem.setBucketName(bucketName);

                      headerItem.setDateString(formattedDate);

                      headerItem.header = true;

                      emitter.onNext(headerItem);

                      item = new MediaItem();

                      item.setUri(pathName);

                      item.setBucketName(bucketName);

                      item.setDateModified(dateModified);

                      item.setPath(pathName);

                      item.setDateString(formattedDate);

                      Log.d("doInBackground", "photo: " + pathName);

                      item.setTimestamp(dateModified);

                      item.header = false;

                      item.setFileName(FileNameUtils.getFileName(pathName));

                      emitter.onNext(item);
                    }

                  }

                  // Recorded for every row, whether or not the gif filter kept it.
                  String bucketId = cursor.getString(
                    bucketIdColumn
                  );

                  // Each bucket id is added to the shared bucketIds list only once.
                  if (!bucketIds.contains(bucketId)) {

                    bucketIds.add(bucketId);
                  }

                } while (cursor.moveToNext());

                cursor.close();
                emitter.onComplete();
                // Sent after onComplete, and only when AlbumFragment.handler is set. It carries
                // the shared bucketIds list itself, so later runs keep adding to the object the
                // receiver holds.
                Message msg = new Message();

                msg.what = 21;
                msg.obj = bucketIds;
                if (AlbumFragment.handler != null) AlbumFragment.handler.sendMessage(msg);
              }

            } catch (Exception ex) {
              // A failure while reading rows ends the stream with onError; items already emitted
              // stay emitted.
              emitter.onError(ex);
              Log.d("doInBackground", "doInBackground1111: " + ex.getMessage());
            } finally {

              // The finally closes the cursor on both the normal and the error path.
              if (cursor != null) {
                cursor.close();
              }
            }

          }
        } else if (sorting.equals("Size")) {

          // Groups rows by day exactly like the Date branch and does not reorder them, so the
          // caller's cursor order decides the output. This branch neither records bucket ids nor
          // sends a handler message.
          HashMap<String, String> dateCache = new HashMap<String, String>();

          if (cursor.getCount() <= 0) {
            System.out.println("=>Error->" + cursor.getCount());
            emitter.onComplete();
          } else {

            try {

              if (cursor != null && cursor.moveToFirst()) {

                // The name and data columns use getColumnIndex here, so a missing column gives -1
                // instead of throwing at lookup.
                int displayNameColumn =
                  cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);

                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                int dateModifiedColumn =
                  cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);

                cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                do {

                  pathName = cursor.getString(dataColumn);

                  // File.length reads the size from disk and is 0 for a missing file. It is set
                  // only on gif items that follow their day's header.
                  File file = new File(pathName);

                  displayName = cursor.getString(displayNameColumn);

                  bucketName = cursor.getString(bucketNameColumn);

                  Long dateModified = cursor.getLong(dateModifiedColumn);

                  String formattedDate =
                    simpleDateFormat.format(dateModified * 1000);
                  if (filter.equals("gif")) {
                    if (displayName.contains(".gif") || displayName.contains(".GIF")) {
                      if (dateCache.containsKey(formattedDate)) {

                        item = new MediaItem();

                        item.setUri(pathName);

                        item.setSize(file.length());

                        item.setDisplayName(displayName);

                        item.setDateModified(dateModified);

                        item.setTimestamp(dateModified);

                        item.setDateString(formattedDate);

                        item.setBucketName(bucketName);

                        item.setPath(pathName);

                        item.setFileName(FileNameUtils.getFileName(pathName));

                        emitter.onNext(item);

                      } else {

                        dateCache.put(formattedDate, formattedDate);

                        MediaItem headerItem = new MediaItem();

                        headerItem.setDateModified(dateModified);

                        headerItem.setBucketName(bucketName);

                        headerItem.setDateString(formattedDate);

                        headerItem.header = true;

                        emitter.onNext(headerItem);

                        item = new MediaItem();

                        item.setUri(pathName);

                        item.setBucketName(bucketName);

                        item.setDateModified(dateModified);

                        item.setDateString(formattedDate);

                        item.setTimestamp(dateModified);

                        item.header = false;

                        item.setPath(pathName);

                        item.setFileName(FileNameUtils.getFileName(pathName));

                        emitter.onNext(item);
                      }


                    }
                  } else {

                    if (dateCache.containsKey(formattedDate)) {

                      item = new MediaItem();

                      item.setUri(pathName);

                      item.setDisplayName(displayName);

                      Log.d("query1", "query1: " + displayName);

                      item.setDateModified(dateModified);

                      item.setTimestamp(dateModified);

                      item.setDateString(formattedDate);

                      item.setBucketName(bucketName);

                      item.setPath(pathName);

                      item.setFileName(FileNameUtils.getFileName(pathName));

                      emitter.onNext(item);


                    } else {

                      dateCache.put(formattedDate, formattedDate);

                      MediaItem headerItem = new MediaItem();

                      headerItem.setDateModified(dateModified);

                      headerItem.setBucketName(bucketName);

                      headerItem.setDateString(formattedDate);

                      headerItem.header = true;

                      emitter.onNext(headerItem);

                      item = new MediaItem();

                      item.setUri(pathName);

                      item.setBucketName(bucketName);

                      item.setDateModified(dateModified);

                      item.setPath(pathName);

                      item.setDateString(formattedDate);

                      Log.d("doInBackground", "photo: " + pathName);

                      item.setTimestamp(dateModified);

                      item.header = false;

                      item.setFileName(FileNameUtils.getFileName(pathName));

                      emitter.onNext(item);
                    }

                  }

                } while (cursor.moveToNext());

                cursor.close();
                // Completes without the bucket-id bookkeeping or handler message of the Date
                // branch.
                emitter.onComplete();
              }

            } catch (Exception ex) {
              // Same error handling as the Date branch: emit onError and log.
              emitter.onError(ex);
              Log.d("doInBackground", "doInBackground1111: " + ex.getMessage());
            } finally {

              if (cursor != null) {
                cursor.close();
              }
            }

          }
        }
      }
    });
  }
}
