/*
 * Forwards a click on the capture button to CameraMainActivity.onCaptureClick, which shows the
 * progress bar and takes a picture.
 */
package text.voice.camera.translate.activities.newcamera;

import android.view.View;

public final class CaptureClickListener implements View.OnClickListener {

    public final CameraMainActivity activity;

    public CaptureClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onCaptureClick(view);
    }
}
