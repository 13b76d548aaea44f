/*
 * Forwards each touch on the view it is attached to into the activity's onOutsideTouch and returns
 * that method's result as the consumed flag.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final QuickTranslatorActivity activity;

    public ActivityTouchListener(QuickTranslatorActivity quickTranslatorActivity) {
        this.activity = quickTranslatorActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.onOutsideTouch(view, motionEvent);
    }
}
