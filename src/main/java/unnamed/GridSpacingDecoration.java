/*
 * Gives every RecyclerView cell the same inset on all four sides, converted from dp to pixels once
 * in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves the given spacing (in dp) around each grid cell. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridSpacingDecoration(Context context, int spacingDp) {
        // For example, 4 dp at density 2.75 gives round(11.0) = 11 px. Neighbouring cells each add
        // this inset, so the gap between two cells is twice it.
        space = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
