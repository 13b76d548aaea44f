/*
 * Draws an animated rounded rectangle for a LottieDrawable. Centre position, size and corner
 * radius each come from an animation registered on the owning layer, and a change to any of them,
 * or to an attached trim path, marks the cached outline stale and asks the drawable to redraw.
 * getPath rebuilds the outline only when it is stale: it clamps the radius, mirrors the outline
 * for reversed shapes and applies the trim paths before caching the result.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public class RoundedRectangleContent implements Animatable.Listener, DrawingContent, PathProvider {
    private final com.airbnb.lottie.LottieDrawable lottieDrawable;
    private final String name;
    private final Animatable<?, Float> cornerRadiusAnimation;
    private final Animatable<?, PointF> positionAnimation;
    private final boolean reversed;
    private final Animatable<?, PointF> sizeAnimation;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private TrimPathGroup trimPaths = new TrimPathGroup();

    /**
     * true means path already holds the current outline and getPath returns it unchanged;
     * invalidatePath sets it back to false.
     */
    private boolean pathDirty;

    public RoundedRectangleContent(com.airbnb.lottie.LottieDrawable lottieDrawable, BaseLayer baseLayer, RoundedRectangleShape roundedRectangle) {
        name = roundedRectangle.getName();
        reversed = roundedRectangle.isReversed();
        this.lottieDrawable = lottieDrawable;
        positionAnimation = roundedRectangle.getPosition().createAnimation();
        sizeAnimation = roundedRectangle.getSize().createAnimation();
        cornerRadiusAnimation = roundedRectangle.getCornerRadius().createAnimation();
        baseLayer.addAnimation(positionAnimation);
        baseLayer.addAnimation(sizeAnimation);
        baseLayer.addAnimation(cornerRadiusAnimation);
        positionAnimation.addUpdateListener(this);
        sizeAnimation.addUpdateListener(this);
        cornerRadiusAnimation.addUpdateListener(this);
    }

    /**
     * Runs on every onValueChanged; the path is marked stale before invalidateSelf, so the redraw
     * that follows rebuilds the outline.
     */
    private void invalidatePath() {
        pathDirty = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        Animatable animation;
        // Properties are compared by identity against the LottieProperty keys, and any other
        // property is ignored.
        if (property == com.airbnb.lottie.LottieProperty.RECTANGLE_SIZE) {
            animation = sizeAnimation;
        } else if (property == com.airbnb.lottie.LottieProperty.POSITION) {
            animation = positionAnimation;
        } else if (property != com.airbnb.lottie.LottieProperty.CORNER_RADIUS) {
            return;
        } else {
            animation = cornerRadiusAnimation;
        }
        animation.setValueCallback(callback);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int i, List<KeyPath> list, KeyPath currentKeyPath) {
        PathConverter.resolveKeyPath(keyPath, i, list, currentKeyPath, this);
    }

    @Override
    public Path getPath() {
        if (pathDirty) {
            return path;
        }
        path.reset();
        PointF size = sizeAnimation.getValue();
        float halfWidth = size.x / 2.0f;
        float halfHeight = size.y / 2.0f;
        Animatable<?, Float> radiusAnimation = cornerRadiusAnimation;
        // A null radius animation counts as square corners.
        float radius = radiusAnimation == null ? 0.0f : ((FloatAnimation) radiusAnimation).getFloatValue();
        // Clamping the radius to half the shorter side keeps opposite arcs from overlapping; e.g.
        // size 100x60 with radius 40 gives halfWidth 50 and halfHeight 30, so the radius becomes
        // 30.
        float min = Math.min(halfWidth, halfHeight);
        if (radius > min) {
            radius = min;
        }
        PointF position = positionAnimation.getValue();
        // The outline starts at the top of the right edge, runs down that edge, then left along
        // the bottom, up the left edge and right along the top, with each corner arc drawn inside
        // a square of side 2*radius at that corner. For centre (0,0), size 100x60 and radius 10,
        // it starts at (50,-20) and the right edge ends at (50,20).
        path.moveTo(position.x + halfWidth, (position.y - halfHeight) + radius);
        path.lineTo(position.x + halfWidth, (position.y + halfHeight) - radius);
        if (radius > 0.0f) {
            RectF arcRect = rect;
            float x = position.x;
            float diameter = radius * 2.0f;
            float y = position.y;
            arcRect.set((x + halfWidth) - diameter, (y + halfHeight) - diameter, x + halfWidth, y + halfHeight);
            // Android arc angles start on the positive x axis and grow towards positive y, so 0 to
            // 90 degrees turns from the right edge to the bottom edge. In the example the rect is
            // (30,10,50,30) and the arc ends at (40,30); forceMoveTo false joins the arc to the
            // preceding line.
            path.arcTo(rect, 0.0f, 90.0f, false);
        }
        path.lineTo((position.x - halfWidth) + radius, position.y + halfHeight);
        if (radius > 0.0f) {
            RectF arcRect = rect;
            float x = position.x;
            float y = position.y;
            float diameter = radius * 2.0f;
            arcRect.set(x - halfWidth, (y + halfHeight) - diameter, (x - halfWidth) + diameter, y + halfHeight);
            path.arcTo(rect, 90.0f, 90.0f, false);
        }
        path.lineTo(position.x - halfWidth, (position.y - halfHeight) + radius);
        if (radius > 0.0f) {
            RectF arcRect = rect;
            float x = position.x;
            float y = position.y;
            float diameter = radius * 2.0f;
            arcRect.set(x - halfWidth, y - halfHeight, (x - halfWidth) + diameter, (y - halfHeight) + diameter);
            path.arcTo(rect, 180.0f, 90.0f, false);
        }
        path.lineTo((position.x + halfWidth) - radius, position.y - halfHeight);
        if (radius > 0.0f) {
            RectF arcRect = rect;
            float x = position.x;
            float diameter = radius * 2.0f;
            float y = position.y;
            arcRect.set((x + halfWidth) - diameter, y - halfHeight, x + halfWidth, (y - halfHeight) + diameter);
            path.arcTo(rect, 270.0f, 90.0f, false);
        }
        path.close();
        // A reversed shape runs counterclockwise: mirrored across its vertical centre line, the
        // outline is the same rectangle traced the other way.
        if (reversed) {
            Matrix mirror = new Matrix();
            mirror.setScale(-1.0f, 1.0f, position.x, position.y);
            path.transform(mirror);
        }
        trimPaths.apply(path);
        // The trimmed outline is cached here and returned unchanged until invalidatePath runs.
        pathDirty = true;
        return path;
    }

    @Override
    public void setContents(List<ContentNode> list, List<ContentNode> otherList) {
        // Only trim paths of type SIMULTANEOUSLY are kept, and this object listens to each of them
        // so that trim changes also mark the path stale.
        for (int i = 0; i < list.size(); i++) {
            ContentNode content = list.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPathContent = (TrimPathContent) content;
                if (trimPathContent.getMode() == TrimPath.Type.SIMULTANEOUSLY) {
                    trimPaths.add(trimPathContent);
                    trimPathContent.addListener(this);
                }
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }
}
