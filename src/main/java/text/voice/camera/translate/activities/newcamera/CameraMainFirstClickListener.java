package text.voice.camera.translate.activities.newcamera;

import android.view.View;

/**
 * Click handler that opens the gallery picker through the activity's onGalleryClick.
 */
public final class CameraMainFirstClickListener implements View.OnClickListener {

    public final CameraMainActivity activity;

    public CameraMainFirstClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onGalleryClick(view);
    }
}
