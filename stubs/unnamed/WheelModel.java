// Stand-in (colour picker library view): draws the wheel with its renderer; a touch picks hue by angle
// and saturation by distance, and the pick goes to the listeners, sliders, hex field and preview.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

public class WheelModel extends View {
    public enum WheelType { CIRCLE, FLOWER }

    public final List<ColorChangeListener> listeners = new ArrayList<>();
    public Integer[] colors = {null, null, null, null, null};
    public int selectedIndex;
    public int selectedColor = Color.WHITE;
    public boolean showBorder;
    public int density = 8;
    public Wheel renderer = new CircleWheel();
    public LightnessBar lightnessSlider;
    public AlphaBar alphaSlider;
    public EditText colorEdit;
    public LinearLayout colorPreview;

    public WheelModel(Context context) {
        super(context);
    }

    public void setInitialColors(Integer[] colors, Integer selectedIndex) {
        this.colors = colors;
        this.selectedIndex = selectedIndex == null ? 0 : selectedIndex;
        if (colors[this.selectedIndex] != null) selectedColor = colors[this.selectedIndex];
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setLightnessSlider(LightnessBar slider) {
        lightnessSlider = slider;
    }

    public void setAlphaSlider(AlphaBar slider) {
        alphaSlider = slider;
    }

    /** The builder adds the field hidden; the wheel shows it. */
    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        edit.setVisibility(View.VISIBLE);
    }

    public void setColorPreview(LinearLayout preview, Integer selectedIndex) {
        colorPreview = preview;
        if (selectedIndex != null) this.selectedIndex = selectedIndex;
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void addOnColorChangedListener(ColorChangeListener listener) {
        listeners.add(listener);
    }

    public void setRenderer(Wheel renderer) {
        this.renderer = renderer;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        renderer.draw(canvas, getWidth() / 2f, getHeight() / 2f, size / 2f, density, Color.alpha(selectedColor) / 255f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float dx = event.getX() - getWidth() / 2f, dy = getHeight() / 2f - event.getY();
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = radius == 0 ? 0 : Math.min(1f, (float) Math.hypot(dx, dy) / radius);
        pick(Color.HSVToColor(Color.alpha(selectedColor), new float[] {hue, saturation, 1f}));
        return true;
    }

    /** Makes color the selected one and tells everything attached. */
    public void pick(int color) {
        selectedColor = color;
        colors[selectedIndex] = color;
        if (lightnessSlider != null) lightnessSlider.setColor(color);
        if (alphaSlider != null) alphaSlider.setColor(color);
        if (colorEdit != null) colorEdit.setText(ColorFormat.toHex(color, alphaSlider != null));
        if (colorPreview != null && selectedIndex < colorPreview.getChildCount()) {
            View cell = colorPreview.getChildAt(selectedIndex).findViewById(ColorPickerIds.image);
            if (cell instanceof ImageView) ((ImageView) cell).setImageDrawable(new ColorDrawable(color));
        }
        for (ColorChangeListener l : listeners) l.onColorChanged(color);
        invalidate();
    }
}
