/*
 * Holds a list of point keyframes and builds the matching animation from them. The no-argument
 * form supplies a single keyframe at the origin.
 */
package app.core;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public class AnimatablePointValue implements AnimatableValue<PointF, PointF> {
  private final List<Keyframe<PointF>> keyframes;

  public AnimatablePointValue() {
    this.keyframes = Collections.singletonList(new Keyframe<>(new PointF(0, 0)));
  }

  public AnimatablePointValue(List<Keyframe<PointF>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override
  public Animatable<PointF, PointF> createAnimation() {
    // Only the first keyframe is checked here, whereas isStatic also requires that there be
    // exactly one keyframe.
    if (keyframes.get(0).isStatic()) {
      return new StaticPointKeyframeAnimation(keyframes);
    }
    return new PointKeyframeAnimation(keyframes);
  }

  @Override
  public boolean isStatic() {
    return keyframes.size() == 1 && keyframes.get(0).isStatic();
  }

  @Override
  public List<Keyframe<PointF>> getKeyframes() {
    return keyframes;
  }
}
