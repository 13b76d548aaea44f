package text.voice.camera.translate.activities.newcamera;

import android.view.View;

/**
 * Click handler that saves the crop and moves on through the activity's onNextClick.
 */
public final class NextClickListener implements View.OnClickListener {

    public final CameraMainActivity activity;

    public NextClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onNextClick(view);
    }
}
