/*
 * Maps a wheel type to a new wheel instance, rejecting any other type.
 */
package unnamed;

public class WheelFactory {

  public static Wheel createWheel(WheelModel.WheelType wheelType) {

    return switch (wheelType) {
      case CIRCLE -> new CircleWheel();
      case FLOWER -> new FlowerWheel();
      default -> throw new IllegalArgumentException("wrong WHEEL_TYPE");
    };
  }
}
