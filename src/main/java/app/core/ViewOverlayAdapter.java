/*
 * Adapts a View's ViewOverlay to DrawableOverlay: the overlay is fetched once in the constructor,
 * and add and remove pass drawables straight to it.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

class ViewOverlayAdapter implements DrawableOverlay {

    private final ViewOverlay overlay;

    ViewOverlayAdapter(View view) {
        overlay = view.getOverlay();
    }

    @Override
    public void add(Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void remove(Drawable drawable) {
        overlay.remove(drawable);
    }
}
