package com.theartofdev.edmodo.cropper;

import android.content.Intent;

/**
 * Small replacement for Android-Image-Cropper's CropImage (that library is not served): the
 * request and error codes of its crop screen, and the reading of that screen's answer (the cropped
 * image as the Intent's data, or the error under "error").
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 7001;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 7002;

    private CropImage() {
    }

    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.CropResult(data.getData(), (Exception) data.getSerializableExtra("error"));
    }
}
