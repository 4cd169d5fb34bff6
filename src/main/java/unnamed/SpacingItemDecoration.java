/*
 * Gives each grid cell the same margin on all four sides, converted once from dp to pixels when
 * the decoration is built.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Even gap (in dp) around every grid cell. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(Context context) {
        this(context, 2);
    }

    public SpacingItemDecoration(Context context, int spacingDp) {
        // Example: 2 dp at density 2.75 gives round(5.5) = 6 px; neighbouring cells each add their
        // own margin, so the gap between two cells is twice the edge gap.
        spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
