/*
 * A point keyframe that also holds a Path, built by PathFactory, from its start point to its end
 * point through the source keyframe's two control points. The constructor copies the source's
 * values, interpolator and frames to the superclass and then builds the path straight away.
 */
package app.core;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

public class PathKeyframe extends Keyframe<PointF> {
    @Nullable
    private Path path;
    private final Keyframe<PointF> sourceKeyframe;

    public PathKeyframe(com.airbnb.lottie.LottieComposition lottieComposition, Keyframe<PointF> keyframe) {
        super(lottieComposition, keyframe.startValue, keyframe.endValue, keyframe.interpolator,
                keyframe.startFrame, keyframe.endFrame);
        this.sourceKeyframe = keyframe;
        updatePath();
    }

    /**
     * Rebuilds the path between the start and end values.
     */
    public void updatePath() {
        // A null end, or an end equal to the start, skips the rebuild. At construction this leaves
        // path null, so getPath returns null for a keyframe that never moves; on a later call any
        // earlier path is kept.
        boolean constantValue =
                endValue != null && startValue != null && startValue.equals(endValue.x, endValue.y);
        if (endValue == null || constantValue) {
            return;
        }

        path = PathFactory.createPath(startValue, endValue, sourceKeyframe.controlPoint1, sourceKeyframe.controlPoint2);
    }

    @Nullable
    Path getPath() {
        return path;
    }
}
