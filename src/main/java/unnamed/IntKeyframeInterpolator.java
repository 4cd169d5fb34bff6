/*
 * Computes the integer value of a keyframe animation at its current progress, letting a value
 * callback override the linear result.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
* This will return an integer interpolation between numbers.
*/
public class IntKeyframeInterpolator extends AbstractKeyframeInterpolator<Integer> {

  public IntKeyframeInterpolator(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  public int getCurrentValue() {
    return interpolateValue(getCurrentKeyframe(), getInterpolatedProgress());
  }

  public int interpolateValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    // Both ends are needed for interpolation, so a keyframe with either value missing is treated
    // as a broken state.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    if (valueCallback != null) {
      Integer value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearProgress(), getProgress());
      // A null callback result means no override, so the value falls back to linear interpolation:
      // progress 0.5 between 10 and 20 gives 15.
      if (value != null) {
        return value;
      }
    }
    return MiscUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), keyframeProgress);
  }

  @Override
  public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    return interpolateValue(keyframe, keyframeProgress);
  }
}
