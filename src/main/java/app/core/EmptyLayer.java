/*
 * A layer with nothing to draw: drawLayer is empty, and getBounds lets the base computation run
 * and then overwrites the result with a zero rectangle.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

public class EmptyLayer extends BaseLayer {
  EmptyLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
    super(lottieDrawable, layerModel);
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    outBounds.set(0, 0, 0, 0);
  }

  @Override void drawLayer(Canvas canvas, Matrix parentMatrix, int alpha) {
  }
}
