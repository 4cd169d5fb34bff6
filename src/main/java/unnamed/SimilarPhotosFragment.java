/*
 * Builds its whole view in code: onCreateView puts a vertical list inside a ScrollView, and show
 * fills that list from the group list shared in ScanUtils. deleteChecked edits that same shared
 * list in place, and then show rebuilds every row. The checked state lives on each DuplicateItem,
 * so it survives the rebuild and is seen by any other code reading those groups.
 */
package unnamed;

import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the duplicate groups the last scan left in ScanUtils: a heading per group, then its photos
 * as check boxes; the delete button removes the checked photos' files and media rows.
 */
public class SimilarPhotosFragment extends Fragment {
    public LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // show must run after list is created, because it adds every row to it.
        show();
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(list);
        return scrollView;
    }

    private void show() {
        list.removeAllViews();
        List<DuplicateGroup> groups = ScanUtils.getDuplicateGroups();
        if (groups == null || groups.isEmpty()) {
            addLine(new TextView(getContext()), "No duplicate photos found", 18);
            return;
        }
        for (DuplicateGroup group : groups) {
            addLine(new TextView(getContext()), group.getItems().size() + " similar photos", 18);
            for (DuplicateItem item : group.getItems()) {
                CheckBox box = addLine(new CheckBox(getContext()), item.getPath(), 14);
                box.setChecked(item.isChecked());
                box.setOnCheckedChangeListener((b, checked) -> item.setChecked(checked));
            }
        }
        // The button is added last, and its listener captures the same group list object that
        // deleteChecked modifies.
        addLine(new Button(getContext()), "Delete selected", 16).setOnClickListener(v -> deleteChecked(groups));
    }

    /** Deletes each checked photo's file and row; a group left with fewer than two photos is dropped. */
    private void deleteChecked(List<DuplicateGroup> groups) {
        // Removing through the iterators lets items and groups be dropped during the walk without
        // a ConcurrentModificationException.
        for (Iterator<DuplicateGroup> g = groups.iterator(); g.hasNext(); ) {
            List<DuplicateItem> items = g.next().getItems();
            for (Iterator<DuplicateItem> i = items.iterator(); i.hasNext(); ) {
                DuplicateItem item = i.next();
                // The media row is deleted only when the file delete succeeded; if the file delete
                // fails, the item stays listed and still checked.
                if (item.isChecked() && new File(item.getPath()).delete()) {
                    getContext().getContentResolver().delete(MediaFileManager.FILES_URI, MediaStore.Files.FileColumns.DATA + "=?", new String[]{item.getPath()});
                    i.remove();
                }
            }
            // Example: a group of three with two photos deleted keeps one photo and is dropped; a
            // group that already had fewer than two is dropped too.
            if (items.size() < 2) g.remove();
        }
        // Rebuilds every row from the edited groups; when no group is left, the empty-state text
        // shows instead.
        show();
    }

    private <T extends TextView> T addLine(T line, String text, int size) {
        line.setText(text);
        line.setTextSize(size);
        // Padding is in raw pixels, while the size is in sp, the unit setTextSize uses by default.
        line.setPadding(16, 8, 16, 8);
        list.addView(line);
        return line;
    }
}
