// Stand-in (colour picker library renderer): draws the wheel as rings of dots, hue by angle and
// saturation by ring.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class Wheel {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Radius of a dot on the given ring (0 = centre) of the given number of rings. */
    abstract float dotRadius(float ringSpacing, int ring, int rings);

    public void draw(Canvas canvas, float cx, float cy, float radius, int rings, float alpha) {
        float spacing = radius / (rings + 1);
        for (int ring = 0; ring <= rings; ring++) {
            int dots = ring == 0 ? 1 : ring * 6;
            for (int i = 0; i < dots; i++) {
                double angle = 2 * Math.PI * i / dots;
                paint.setColor(Color.HSVToColor((int) (alpha * 255),
                        new float[] {(float) Math.toDegrees(angle), ring / (float) rings, 1f}));
                canvas.drawCircle(cx + (float) (Math.cos(angle) * ring * spacing),
                        cy - (float) (Math.sin(angle) * ring * spacing), dotRadius(spacing, ring, rings), paint);
            }
        }
    }
}
