/*
 * Builds an AlertDialog titled from a string resource with the caller's EditText inside a padded
 * frame, leaving buttons and their actions to the caller; the two other create methods are the
 * same call under other names. showDetails reads name, size and time from the file on disk and
 * adds the type from FileNameUtils.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

/** Builds the text-input dialog (rename, new folder) and shows the details of one item. */
public class DialogFactory {
    public static AlertDialog createDialog(Context context, EditText editText, int titleRes) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(titleRes);
        FrameLayout frame = new FrameLayout(context);
        // 20dp turned into pixels: at density 2.0 the frame gets 40px at the sides, 20px on top
        // and none below.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad / 2, pad, 0);
        frame.addView(editText);
        dialog.setView(frame);
        return dialog;
    }

    public static AlertDialog createRenameDialog(Activity activity, EditText editText, int titleRes) {
        return createDialog(activity, editText, titleRes);
    }

    public static AlertDialog buildEditTextDialog(Activity activity, EditText editText, int titleRes) {
        return createDialog(activity, editText, titleRes);
    }

    public static void showDetails(Activity activity, MediaItem item) {
        // File.length and lastModified give 0 for a missing file, so its size reads 0 B and its
        // date is that of time zero.
        File file = new File(item.getPath());
        String text = "Name: " + file.getName() + "\nPath: " + file.getAbsolutePath()
                + "\nSize: " + Formatter.formatFileSize(activity, file.length())
                + "\nDate: " + DateFormat.format("dd MMM yyyy, HH:mm", file.lastModified())
                + "\nType: " + FileNameUtils.getMimeType(file.getAbsolutePath());
        new AlertDialog.Builder(activity).setTitle("Details").setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showDetailsDialog(Activity activity, MediaItem item) {
        showDetails(activity, item);
    }
}
