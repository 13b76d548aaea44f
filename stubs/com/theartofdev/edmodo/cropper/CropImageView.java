/*
 * Only shows, turns and saves the image: unlike the library, it draws no crop window and saves the
 * whole turned image, and a URI load tells no listener when it ends or fails.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small replacement for Android-Image-Cropper's CropImageView (that library is not served): shows
 * an image, turns it in steps of the given degrees, and saves the turned, size-limited image to a
 * file off the main thread. The crop window is the whole image.
 */
public class CropImageView extends ImageView {

    public enum RequestSizeOptions {
        NONE,
        RESIZE_FIT
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    private int rotatedDegrees;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotatedDegrees = 0;
        super.setImageBitmap(bitmap);
    }

    public void setImageUriAsync(final Uri uri) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    decoded = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // An unreadable image leaves the view as it was.
                }
                final Bitmap loaded = decoded;
                if (loaded != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(loaded);
                        }
                    });
                }
            }
        });
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    public void setRotatedDegrees(int degrees) {
        rotatedDegrees = degrees % 360;
        if (bitmap != null) {
            super.setImageBitmap(rotated());
        }
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void saveCroppedImageAsync(final Uri saveUri, final Bitmap.CompressFormat format, final int quality,
                                      final int reqWidth, final int reqHeight, final RequestSizeOptions options) {
        final Bitmap source = bitmap == null ? null : rotated();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                    Bitmap image = source;
                    if (options == RequestSizeOptions.RESIZE_FIT
                            && (image.getWidth() > reqWidth || image.getHeight() > reqHeight)) {
                        float scale = Math.min(reqWidth / (float) image.getWidth(), reqHeight / (float) image.getHeight());
                        image = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale),
                                Math.round(image.getHeight() * scale), true);
                    }
                    image.compress(format, quality, out);
                } catch (Exception e) {
                    error = e;
                }
                final CropResult result = new CropResult(error == null ? saveUri : null, error);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        });
    }

    private Bitmap rotated() {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotatedDegrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
