package text.voice.camera.translate.activities.newcamera;

import android.view.View;

/**
 * Click handler that opens the gallery picker through the activity's onGalleryClick.
 */
public final class GalleryClickListener implements View.OnClickListener {

    public final CameraMainActivity activity;

    public GalleryClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onGalleryClick(view);
    }
}
