/*
 * Base for animations whose keyframe type and output type are the same.
 */
package app.core;

import java.util.List;

abstract class BaseKeyframeAnimation<T> extends Animatable<T, T> {
  BaseKeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
    super(keyframes);
  }
}
