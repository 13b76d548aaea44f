/*
 * Layer whose shapes all live in one internal ContentGroup built from the layer model; bounds,
 * drawing and key-path lookup are handed to that group.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.Collections;
import java.util.List;

public class CompositionLayer extends BaseLayer {
    private final ContentGroup containerLayer;

    CompositionLayer(com.airbnb.lottie.LottieDrawable drawable, LayerModel layerModel) {
        super(drawable, layerModel);
        // The layer model's shapes are wrapped in a LayerData named "__container" so the
        // ContentGroup can own them as one unit.
        LayerData layerData = new LayerData("__container", layerModel.getShapes(), false);
        this.containerLayer = new ContentGroup(drawable, this, layerData);
        // Content is resolved once, at construction, with two empty lists, before any bounds or
        // draw call reaches the group.
        containerLayer.resolveContent(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // Runs after super.getBounds so the container measures itself against boundsMatrix in the
        // state the base class leaves it.
        containerLayer.getBounds(outBounds, boundsMatrix, applyParents);
    }

    @Override
    void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // The parent matrix and alpha reach the container unchanged.
        containerLayer.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    protected void resolveChildKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Key-path matching is delegated to the container, so the shapes inside it can be found by
        // key path.
        containerLayer.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
}
