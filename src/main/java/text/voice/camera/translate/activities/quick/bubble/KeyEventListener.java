/*
 * Callback that receives each key event a FloatingView dispatches.
 */
package text.voice.camera.translate.activities.quick.bubble;

import android.view.KeyEvent;

public interface KeyEventListener {
    public void onKeyEvent(KeyEvent event);
}
