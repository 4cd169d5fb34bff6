package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Fades and shrinks the page leaving the viewer while the next one slides in. */
public class MediaPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float abs = Math.abs(position);
        if (abs >= 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = 0.85f + 0.15f * (1 - abs);
        page.setAlpha(1 - abs * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
