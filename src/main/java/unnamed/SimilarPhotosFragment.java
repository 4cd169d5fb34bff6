package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

/** Lists the duplicate groups the last scan left in ScanUtils: a heading per group, then its photos. */
public class SimilarPhotosFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        List<DuplicateGroup> groups = ScanUtils.getDuplicateGroups();
        if (groups == null || groups.isEmpty()) {
            addLine(list, "No duplicate photos found", 18);
        } else {
            for (DuplicateGroup group : groups) {
                addLine(list, group.getItems().size() + " similar photos", 18);
                for (DuplicateItem item : group.getItems()) {
                    addLine(list, item.getPath(), 14);
                }
            }
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(list);
        return scrollView;
    }

    private void addLine(LinearLayout list, String text, int size) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextSize(size);
        line.setPadding(16, 8, 16, 8);
        list.addView(line);
    }
}
