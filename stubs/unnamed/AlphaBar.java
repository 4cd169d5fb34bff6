// Stand-in (colour picker library slider): shows the picked colour from transparent to opaque.
package unnamed;

import android.content.Context;

public class AlphaBar extends LightnessBar {
    public AlphaBar(Context context) {
        super(context);
    }

    @Override
    int startColor() {
        return color & 0x00FFFFFF;
    }
}
