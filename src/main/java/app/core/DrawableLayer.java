/*
 * Content node that can report its bounds into a RectF and draw onto a Canvas using a parent
 * matrix and alpha.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface DrawableLayer extends ContentNode {
    void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents);

    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);
}
