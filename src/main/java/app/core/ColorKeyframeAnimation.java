/*
 * Interpolates two-component Vector2 values across a keyframe: a registered value callback gets
 * the first chance to supply the value, and when it is absent or returns null each component is
 * blended with MathUtils.lerp at the keyframe progress.
 */
package app.core;

import java.util.List;

public class ColorKeyframeAnimation extends BaseKeyframeAnimation<Vector2> {
  private final Vector2 tempValue = new Vector2();

  public ColorKeyframeAnimation(List<Keyframe<Vector2>> keyframes) {
    super(keyframes);
  }

  @Override public Vector2 interpolateValue(Keyframe<Vector2> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    Vector2 startValue = keyframe.startValue;
    Vector2 endValue = keyframe.endValue;

    if (valueCallback != null) {
      Vector2 value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame,
          startValue, endValue, keyframeProgress, getLinearCurrentKeyframeProgress(), getProgress());
      if (value != null) {
        return value;
      }
    }
    // The result is written into one reused instance, so a caller that keeps it must copy it
    // before the next call.
    tempValue.set(MathUtils.lerp(startValue.getX(), endValue.getX(), keyframeProgress),
        MathUtils.lerp(startValue.getY(), endValue.getY(), keyframeProgress));
    return tempValue;
  }
}
