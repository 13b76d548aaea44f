/*
 * Forwards a click on the restore button to CameraMainActivity.onRetakeClick, which hides the crop
 * view and shows the camera again.
 */
package text.voice.camera.translate.activities.newcamera;

import android.view.View;

public final class RetakeClickListener implements View.OnClickListener {

    public final CameraMainActivity activity;

    public RetakeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onRetakeClick(view);
    }
}
