// Stand-in (colour picker library): a wheel whose dots grow towards the rim.
package unnamed;

public class FlowerWheel extends Wheel {
    @Override
    float dotRadius(float ringSpacing, int ring, int rings) {
        return ringSpacing * (0.25f + 0.5f * ring / rings);
    }
}
