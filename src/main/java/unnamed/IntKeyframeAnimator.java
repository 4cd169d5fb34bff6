package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
* This will return an integer animation between numbers.
*/
public class IntKeyframeAnimator extends AbstractKeyframeAnimator<Integer, Integer> {

  /**
   * Create a new integer animator with keyframes.
   */
  public IntKeyframeAnimator(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  public  Interpolator<Integer, Integer> createInterpolator() {
    // Each call returns a new interpolator built from the current keyframes.
    return new IntKeyframeInterpolator(keyframes);
  }
}
