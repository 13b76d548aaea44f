package text.voice.camera.translate.activities.quick.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch so it does not reach the views behind.
 */
public final class ConsumingTouchListener implements View.OnTouchListener {
    /**
     * The listener holds no state, so one shared instance serves every view.
     */
    public static final ConsumingTouchListener INSTANCE = new ConsumingTouchListener();

    private ConsumingTouchListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the touch as handled, so parent views never receive it.
        return true;
    }
}
