/*
 * Assembles an AlertDialog holding a color wheel and, as its flags request, lightness and alpha
 * sliders, a hex field and a row of preset swatches. The constructor builds a vertical root layout
 * around the wheel and sets it as the dialog view. The configuration methods either set fields or
 * forward at once to the wheel. build reads the flags and colors, adds the optional views in a
 * fixed order, links each one to the wheel and creates the dialog. Flags and colors must be set
 * before build, and each build call adds its views again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public class ColorPickerBuilder {
    public AlphaBar alphaSlider;
    public LightnessBar hueSlider;
    public EditText hexEditText;
    public LinearLayout presetsLayout;
    public int horizontalPadding = 0;
    public int verticalPadding = 0;
    public boolean showHue = true;
    public boolean showAlpha = true;
    public boolean showBorder = true;
    public boolean showHex = false;
    public boolean showPresets = false;
    /**
     * Caps how many preset swatches build shows; with the default of 1, at most one swatch
     * appears.
     */
    public int maxPresets = 1;
    /**
     * Five color slots: slot 0 is written by setInitialColor, and the first null slot ends the run
     * of colors in use.
     */
    public Integer[] selectedColors = {null, null, null, null, null};
    public AlertDialog.Builder dialogBuilder;
    public WheelModel colorPicker;
    public LinearLayout rootLayout;

    public ColorPickerBuilder(Context context) {
        this(context, 0);
    }

    public ColorPickerBuilder(Context context, int themeResId) {
        this.horizontalPadding = getDimensionPixels(context, ColorPickerDimens.horizontalPadding);
        this.verticalPadding = getDimensionPixels(context, ColorPickerDimens.verticalPadding);
        this.dialogBuilder = new AlertDialog.Builder(context, themeResId);
        LinearLayout linearLayout = new LinearLayout(context);
        this.rootLayout = linearLayout;
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.rootLayout.setPadding(this.horizontalPadding, this.verticalPadding, this.horizontalPadding, 0);
        // Height 0 with weight 1 lets the wheel take whatever vertical space the rows added below
        // it leave.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1.0f;
        WheelModel wheelModel = new WheelModel(context);
        this.colorPicker = wheelModel;
        this.rootLayout.addView(wheelModel, layoutParams);
        this.dialogBuilder.setView(this.rootLayout);
    }

    /**
     * Adding 0.5 before truncating rounds a non-negative dimension to the nearest pixel: 12.6
     * becomes 13 and 12.4 becomes 12.
     */
    public static int getDimensionPixels(Context context, int dimenRes) {
        return (int) (context.getResources().getDimension(dimenRes) + 0.5f);
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public AlertDialog build() {
        Context context = this.dialogBuilder.getContext();
        // The wheel receives the colors first, and the sliders below take their starting color
        // from the same selected slot.
        this.colorPicker.setInitialColors(this.selectedColors, getSelectedIndex(this.selectedColors));
        this.colorPicker.setShowBorder(this.showBorder);
        if (this.showHue) {
            // Width -1 is MATCH_PARENT; the height comes from the shared slider dimension, which
            // the alpha slider uses too.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, getDimensionPixels(context, ColorPickerDimens.sliderHeight));
            this.hueSlider = new LightnessBar(context);
            this.hueSlider.setLayoutParams(layoutParams);
            this.rootLayout.addView(this.hueSlider);
            this.colorPicker.setLightnessSlider(this.hueSlider);
            this.hueSlider.setColor(getSelectedColor(this.selectedColors));
            this.hueSlider.setShowBorder(this.showBorder);
        }
        if (this.showAlpha) {
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, getDimensionPixels(context, ColorPickerDimens.sliderHeight));
            this.alphaSlider = new AlphaBar(context);
            this.alphaSlider.setLayoutParams(layoutParams2);
            this.rootLayout.addView(this.alphaSlider);
            this.colorPicker.setAlphaSlider(this.alphaSlider);
            this.alphaSlider.setColor(getSelectedColor(this.selectedColors));
            this.alphaSlider.setShowBorder(this.showBorder);
        }
        if (this.showHex) {
            LinearLayout.LayoutParams hexParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.hexEditText = (EditText) View.inflate(context, ColorPickerLayouts.colorEdit, null);
            this.hexEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            this.hexEditText.setSingleLine();
            this.hexEditText.setVisibility(View.GONE);
            // Allows 9 characters when alpha is shown and 7 when it is not.
            int length = this.showAlpha ? 9 : 7;
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(length);
            int color = getSelectedColor(this.selectedColors);
            this.hexEditText.setFilters(new InputFilter[]{lengthFilter});
            this.rootLayout.addView(this.hexEditText, hexParams);
            this.hexEditText.setText(ColorFormat.toHex(color, this.showAlpha));
            this.colorPicker.setColorEdit(this.hexEditText);
        }
        if (this.showPresets) {
            this.presetsLayout = (LinearLayout) View.inflate(context, ColorPickerLayouts.colorPreview, null);
            // The presets row is hidden while being filled, then shown.
            this.presetsLayout.setVisibility(View.GONE);
            this.rootLayout.addView(this.presetsLayout);
            if (this.selectedColors.length != 0) {
                int i = 0;
                while (true) {
                    // Stops at the first null slot, after maxPresets swatches, or at the array
                    // end, whichever comes first; with the defaults only slot 0 can appear.
                    if (i >= this.selectedColors.length || i >= this.maxPresets || this.selectedColors[i] == null) {
                        break;
                    }
                    LinearLayout linearLayout = (LinearLayout) View.inflate(context, ColorPickerLayouts.colorSelector, null);
                    ImageView imageView = (ImageView) linearLayout.findViewById(ColorPickerIds.image);
                    imageView.setImageDrawable(new ColorDrawable(this.selectedColors[i].intValue()));
                    this.presetsLayout.addView(linearLayout);
                    i++;
                }
            } else {
                ImageView imageView2 = (ImageView) View.inflate(context, ColorPickerLayouts.colorSelector, null);
                imageView2.setImageDrawable(new ColorDrawable(Color.WHITE));
            }
            this.presetsLayout.setVisibility(View.VISIBLE);
            // Passes the same index that setInitialColors received, so the preview and the wheel
            // agree on the selection.
            this.colorPicker.setColorPreview(this.presetsLayout, getSelectedIndex(this.selectedColors));
        }
        return this.dialogBuilder.create();
    }

    /**
     * Density, listeners and renderer go to the wheel immediately rather than being stored for
     * build.
     */
    public ColorPickerBuilder setDensity(int density) {
        this.colorPicker.setDensity(density);
        return this;
    }

    /**
     * Reads the color in the slot chosen by getSelectedIndex; when only slot 0 is set, this is the
     * initial color.
     */
    public final int getSelectedColor(Integer[] colors) {
        Integer selectedIndex = getSelectedIndex(colors);
        return selectedIndex == null ? -1 : colors[selectedIndex.intValue()].intValue();
    }

    /**
     * Counts the leading non-null slots, k, and returns k/2 rounded down: {c, null, ...} gives 0,
     * {a, b, c, null, null} gives 1 after three steps, and all five set gives 2.
     */
    public final Integer getSelectedIndex(Integer[] colors) {
        Integer index = 0;
        int i = 0;
        while (i < colors.length) {
            if (colors[i] == null) {
                return index;
            }
            i++;
            index = Integer.valueOf(i / 2);
        }
        return index;
    }

    /**
     * Writes only slot 0; the other slots stay null unless they are assigned directly.
     */
    public ColorPickerBuilder setInitialColor(int color) {
        this.selectedColors[0] = Integer.valueOf(color);
        return this;
    }

    public ColorPickerBuilder setColorListener(ColorChangeListener listener) {
        this.colorPicker.addOnColorChangedListener(listener);
        return this;
    }

    public ColorPickerBuilder setTitle(String title) {
        this.dialogBuilder.setTitle(title);
        return this;
    }

    /**
     * WheelFactory builds a renderer for the given type, and the wheel gets it at once.
     */
    public ColorPickerBuilder setRenderer(WheelModel.WheelType wheelType) {
        this.colorPicker.setRenderer(WheelFactory.createWheel(wheelType));
        return this;
    }
}
