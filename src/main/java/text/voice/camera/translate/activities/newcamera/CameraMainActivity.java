/*
 * Lets the user take a photo with a CameraView or pick a JPEG or PNG from the gallery, then crop
 * and rotate it before ResultActivity opens. The screen has two states: the camera preview, shown
 * by showCamera, or the crop container, shown by showBitmap or showImageUri. Button clicks reach
 * the public onXClick methods through small listener classes. Next saves the crop to a new cache
 * file and onCropComplete reads it back. openResultScreen then passes that file's uri on and
 * finishes this activity.
 */
package text.voice.camera.translate.activities.newcamera;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.theartofdev.edmodo.cropper.CropImageView;

import itranslateall.translation.freetranslator.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import app.core.AdManager;

import text.voice.camera.translate.activities.camera.ui.Detail.ResultActivity;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.TrackedActivity;

public class CameraMainActivity extends TrackedActivity {

    private CameraView cameraView;

    private Bitmap capturedBitmap;

    private CropImageView cropImageView;

    private ImageButton btnGallery;
    private Button btnCancel;
    private Button btnRotate;

    private Button btnNext;
    private ImageButton btnCapture;

    private ImageButton btnClose;

    private ViewGroup cropContainer;

    private ProgressBar progressBar;

    private ProgressDialog progressDialog;

    /**
     * Request code 3330 must match the check in onActivityResult, or the picked image is ignored.
     */
    private void launchGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        startActivityForResult(intent, 3330);
    }

    private void showBitmap(Bitmap bitmap) {
        if (bitmap == null) return;

        // show crop view
        progressBar.setVisibility(View.GONE);
        cropContainer.setVisibility(View.VISIBLE);
        cameraView.setVisibility(View.GONE);

        cropImageView.setImageBitmap(bitmap);
    }

    private void showImageUri(Uri uri) {
        if (uri == null) return;

        progressBar.setVisibility(View.GONE);

        // show crop view
        cropContainer.setVisibility(View.VISIBLE);
        cameraView.setVisibility(View.GONE);

        // The image loads asynchronously, so the crop container appears before the picture is
        // drawn in it.
        cropImageView.setImageUriAsync(uri);
        uri.getPath();
    }

    private void showCamera() {
        // show camera
        cropContainer.setVisibility(View.GONE);
        cameraView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void openResultScreen(String base64Image, Uri uri) {

        AdManager.getInstance().registerAction();
        progressDialog.hide();
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("base64Image", uri);
        // If this activity was started for a result, ResultActivity becomes the one that returns
        // it to the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        // Finishing removes this screen, so Back from ResultActivity does not return to the
        // camera.
        finish();
    }

    /**
     * Each call creates a new, uniquely named file in the cache directory. An IOException is
     * rethrown unchecked, so onNextClick fails instead of cropping to no file.
     */
    protected Uri createTempImageUri() {
        File file = null;
        try {
            file = File.createTempFile("cropped", ".png", getCacheDir());
        } catch (IOException e) {
            throw new RuntimeException("Failed to create temp file for output image", e);
        }
        return Uri.fromFile(file);
    }

    public void onCropComplete(CropImageView view, CropImageView.CropResult result) {
        Uri imageUri = result.getUri();
        Bitmap croppedBitmap = imageUri != null ? BitmapFactory.decodeFile(imageUri.getPath()) : null;
        // A failed crop or an unreadable file closes the dialog and leaves the crop to try again.
        if (croppedBitmap == null) {
            progressDialog.hide();
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encodes at JPEG quality 100, then Base64 with DEFAULT line wrapping, which grows the
        // data by about a third.
        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();
        String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        openResultScreen(encodedImage, imageUri);
    }

    public void onCaptureClick(View view) {
        // The bar stays visible until showBitmap hides it once the captured picture is decoded.
        progressBar.setVisibility(View.VISIBLE);
        cameraView.takePicture();
    }

    public void onGalleryClick(View view) {
        launchGalleryPicker();
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    public void onRetakeClick(View view) {
        showCamera();
    }

    public void onNextClick(View view) {
        progressDialog.setMessage(this.getString(R.string.processing));
        // The dialog cannot be cancelled, so it also keeps a second tap from starting another crop.
        progressDialog.show();
        // The listener is set before the save starts, so the completion callback has a target.
        cropImageView.setOnCropImageCompleteListener(new CropCompleteListener(this));
        // Saves a JPEG at quality 90. RESIZE_FIT scales larger crops uniformly to fit within 2048
        // by 2048, so 4000 by 3000 becomes 2048 by 1536; smaller crops are left unchanged.
        cropImageView.saveCroppedImageAsync(createTempImageUri(), Bitmap.CompressFormat.JPEG, 90, 2048, 2048,
                CropImageView.RequestSizeOptions.RESIZE_FIT);
    }

    public void onRotateClick(View view) {
        cropImageView.setRotatedDegrees(cropImageView.getRotatedDegrees() + 90);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this screen's gallery request, with RESULT_OK and data, shows the crop view. A
        // cancelled pick leaves the camera showing.
        if (requestCode == 3330) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    showImageUri(data.getData());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_main);

        btnGallery = findViewById(R.id.btnGallery);
        btnCapture = findViewById(R.id.btnCapture);
        // The crop container has id cropImageView, while the cropper itself has id imageView.
        cropContainer = findViewById(R.id.cropImageView);
        cropImageView = findViewById(R.id.imageView);
        cameraView = findViewById(R.id.camera);
        btnClose = findViewById(R.id.btnClose);
        btnCancel = findViewById(R.id.btnRestore);
        btnNext = findViewById(R.id.btnNext);
        progressBar = findViewById(R.id.progressBar);
        btnRotate = findViewById(R.id.btnRotate);

        // show camera by default
        showCamera();

        // Initialize the CameraView
        cameraView.setAudio(Audio.OFF);
        // Binding to this activity's lifecycle lets CameraView open and close the camera itself as
        // the activity resumes and pauses.
        cameraView.setLifecycleOwner(this);

        cameraView.addCameraListener(new CameraListener() {
            public void handleCapturedBitmap(Bitmap bitmap) {
                capturedBitmap = bitmap;
                showBitmap(capturedBitmap);
            }

            @Override
            public void onPictureTaken(PictureResult result) {
                // toBitmap decodes the picture asynchronously, and the bitmap is stored and the
                // crop view shown only inside its callback.
                result.toBitmap(new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        handleCapturedBitmap(bitmap);
                    }
                });
            }
        });

        btnCapture.setOnClickListener(new CaptureClickListener(this));

        btnGallery.setOnClickListener(new GalleryClickListener(this));
        btnClose.setOnClickListener(new BackClickListener(this));
        btnCancel.setOnClickListener(new RetakeClickListener(this));
        btnNext.setOnClickListener(new NextClickListener(this));
        btnRotate.setOnClickListener(new RotateClickListener(this));

        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs "cameramain" on every pause, including when openResultScreen finishes the activity.
        AppApplication.instance.analytics.logItsEvent("cameramain");
    }
}
