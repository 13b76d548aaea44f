/*
 * Keyframe animation over TextBlockStyle values whose createAnimation wraps the keyframes in a new
 * PathAnimation on every call.
 */
package app.core;

import java.util.List;

public class ShapeKeyframeAnimation
    extends KeyframeAnimation<TextBlockStyle, TextBlockStyle> {

    public ShapeKeyframeAnimation(List<Keyframe<TextBlockStyle>> keyframes) {
        super(keyframes);
    }

    @Override
    public PathAnimation createAnimation() {
        return new PathAnimation(keyframes);
    }
}
