/*
 * Keyframe animation that blends a keyframe's start and end ShapeData at the given progress and
 * turns the result into an Android Path.
 */
package app.core;

import android.graphics.Path;

import java.util.List;

public class PathKeyframeAnimation extends KeyframeAnimation<ShapeData, Path> {
    /**
     * Scratch objects reused on every call, so getValue allocates nothing.
     */
    private final ShapeData tempShapeData = new ShapeData();
    private final Path tempPath = new Path();

    public PathKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        ShapeData startShapeData = keyframe.startValue;
        ShapeData endShapeData = keyframe.endValue;
        tempShapeData.interpolateBetween(startShapeData, endShapeData, keyframeProgress);
        PathConverter.getPathFromData(tempShapeData, tempPath);
        // The same Path instance is returned on every call, so a caller must use or copy it before
        // the next getValue overwrites it.
        return tempPath;
    }
}
