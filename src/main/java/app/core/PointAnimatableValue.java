/*
 * An animatable 2D vector value made from keyframes or from one fixed value, which defaults to (1,
 * 1); createAnimation wraps the keyframes in a ColorKeyframeAnimation.
 */
package app.core;

import java.util.List;

public class PointAnimatableValue extends KeyframeAnimation<Vector2, Vector2> {

    PointAnimatableValue() {
        this(new Vector2(1f, 1f));
    }

    public PointAnimatableValue(List<Keyframe<Vector2>> keyframes) {
        super(keyframes);
    }
    
    public PointAnimatableValue(Vector2 value) {
        super(value);
    }

    @Override
    public Animatable<Vector2, Vector2> createAnimation() {
        return new ColorKeyframeAnimation(keyframes);
    }
}
