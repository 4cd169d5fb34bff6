/*
 * Collects a 3x3 pattern from touches. Each down or move event maps the finger to a grid cell and
 * adds that cell once, provided the finger lies near its center; lifting the finger reports the
 * ordered cells to the listener. The used array and the pattern list always change together, so a
 * cell appears at most once per gesture. Drawing reads the same state plus the last finger
 * position, and the display mode only chooses red for Wrong versus the accent color for every
 * other mode.
 */
package norvilin.galleryalbum.gallery2019.Security;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 pattern lock. A drawn pattern is reported as its cells and as a string of cell numbers
 * (1-9, row by row).
 */
public class MaterialLockView extends View {
    public enum DisplayMode {Correct, Animate, Wrong}

    public static class Cell {
        public final int row, column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public static abstract class OnPatternListener {
        public void onPatternStart() {
        }

        public void onPatternDetected(List<Cell> pattern, String simplePattern) {
        }
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[] used = new boolean[9];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * A touchX of -1 means no finger is down, so no trailing line is drawn to the finger.
     */
    private float touchX = -1, touchY;

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Also returns the mode to Correct, so a red Wrong pattern clears at the start of the next
     * gesture.
     */
    public void resetPattern() {
        pattern.clear();
        java.util.Arrays.fill(used, false);
        displayMode = DisplayMode.Correct;
        touchX = -1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Makes the view square from the smaller side; if one side measures 0 (say 0 by 600), the
        // other side is used instead.
        int side = Math.min(w, h) > 0 ? Math.min(w, h) : Math.max(w, h);
        setMeasuredDimension(side, side);
    }

    private float center(int i, int size) {
        // Center of column or row i when size is split into thirds: for size 300, i = 0, 1 and 2
        // give 50, 150 and 250.
        return size * (2 * i + 1) / 6f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break here: the down event falls through to the move case, so the
                // first touched cell is recorded at once.
                resetPattern();
                if (listener != null) listener.onPatternStart();
            case MotionEvent.ACTION_MOVE:
                // With width 300 and x 160, col is 1. A hit also needs the finger within width/8
                // (37.5 px) of the cell center, so x 160 (10 px off 150) counts and x 110 does
                // not.
                int col = (int) (x * 3 / getWidth()), row = (int) (y * 3 / getHeight());
                if (row >= 0 && row < 3 && col >= 0 && col < 3 && !used[row * 3 + col]
                        && Math.hypot(x - center(col, getWidth()), y - center(row, getHeight())) < getWidth() / 8f) {
                    used[row * 3 + col] = true;
                    pattern.add(new Cell(row, col));
                }
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = -1;
                invalidate();
                if (!pattern.isEmpty() && listener != null) {
                    StringBuilder simple = new StringBuilder();
                    // Cells are numbered row * 3 + column + 1, so an L down the left column and
                    // along the bottom, (0,0) (1,0) (2,0) (2,1), gives "1478".
                    for (Cell c : pattern) simple.append(c.row * 3 + c.column + 1);
                    // The listener gets a copy, so the next gesture's resetPattern does not clear
                    // the list it holds; a gesture that hit no cell reports nothing.
                    listener.onPatternDetected(new ArrayList<>(pattern), simple.toString());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0, 150, 136);
        for (int i = 0; i < 9; i++) {
            paint.setStyle(used[i] ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(used[i] ? color : Color.GRAY);
            canvas.drawCircle(center(i % 3, getWidth()), center(i / 3, getHeight()), getWidth() / 16f, paint);
        }
        paint.setColor(color);
        for (int i = 1; i <= pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            float ax = center(a.column, getWidth()), ay = center(a.row, getHeight());
            // Joins consecutive cells with lines; the last cell gets a line to the finger only
            // while touchX is set.
            if (i < pattern.size()) {
                Cell b = pattern.get(i);
                canvas.drawLine(ax, ay, center(b.column, getWidth()), center(b.row, getHeight()), paint);
            } else if (touchX >= 0) {
                canvas.drawLine(ax, ay, touchX, touchY, paint);
            }
        }
    }
}
