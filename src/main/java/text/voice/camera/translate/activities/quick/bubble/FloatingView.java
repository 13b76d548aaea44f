/*
 * A RelativeLayout that passes every key event it dispatches to an optional KeyEventListener, then
 * lets normal view dispatch handle it, so the holder can react to keys while the view tree still
 * gets them.
 */
package text.voice.camera.translate.activities.quick.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class FloatingView extends RelativeLayout {
    private KeyEventListener keyEventListener;
    public FloatingView(Context context) {
        super(context);
    }

    public FloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyEventListener != null) {
            keyEventListener.onKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Holds a single listener; a new call replaces the old one and null removes it.
     */
    public void setEventListener(KeyEventListener keyEventListener) {
        this.keyEventListener = keyEventListener;
    }
}
