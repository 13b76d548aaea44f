/*
 * Hands the cropper's completion callback, with its view and result, on to
 * CameraMainActivity.onCropComplete. onNextClick registers a fresh instance just before each
 * asynchronous save.
 */
package text.voice.camera.translate.activities.newcamera;

import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropCompleteListener implements CropImageView.OnCropImageCompleteListener {

    public final CameraMainActivity activity;

    public CropCompleteListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        this.activity.onCropComplete(view, result);
    }
}
