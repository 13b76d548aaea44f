package text.voice.camera.translate.activities.newcamera;

import android.view.View;

/**
 * Click handler that turns the image a quarter through the activity's onRotateClick.
 */
public final class RotateClickListener implements View.OnClickListener {

    public final CameraMainActivity activity;

    public RotateClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onRotateClick(view);
    }
}
