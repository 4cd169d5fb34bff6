// Stand-in (colour picker library): a wheel of equal dots.
package unnamed;

public class CircleWheel extends Wheel {
    @Override
    float dotRadius(float ringSpacing, int ring, int rings) {
        return ringSpacing * 0.45f;
    }
}
