/*
 * Drives one scan. onCreate decodes the image named by the Intent into the activity-scoped
 * NewCameraViewModel, which PhotoScanningFragment reaches through the same activity store, and
 * starts analysis. An observer asks for translation into LanguageManager's second language once
 * the state reaches ANALYZE_DONE with an OCR result. The Use text button returns the recognised
 * text, or an empty string when there is none, and closes the screen.
 */
package text.voice.camera.translate.activities.camera.ui.Detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import itranslateall.translation.freetranslator.com.R;

import java.io.InputStream;

import app.core.LanguageManager;
import app.core.ScanResult;
import text.voice.camera.translate.activities.newcamera.NewCameraViewModel;
import text.voice.camera.translate.activities.newcamera.PhotoScanningFragment;
import text.voice.camera.translate.common.BaseActivity2;

/**
 * The scanning screen: recognises the text on the photo it is given (its Uri under "base64Image",
 * or as the Intent's data), shows the blocks and then their translation into the target language,
 * and answers with the recognised text under "TextRecognitionResultString".
 */
public class ResultActivity extends BaseActivity2 {
    private NewCameraViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_result);
        viewModel = new ViewModelProvider(this).get(NewCameraViewModel.class);
        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, and replacing here would swap in a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.scanContainer, new PhotoScanningFragment()).commitNow();
        }
        viewModel.observe(this, new Observer<NewCameraViewModel.ScanState>() {
            @Override
            public void onChanged(NewCameraViewModel.ScanState state) {
                // A null OCR result skips translation, so an empty scan never reaches translate.
                if (state == NewCameraViewModel.ScanState.ANALYZE_DONE && viewModel.computeOcrResult() != null) {
                    viewModel.translate(LanguageManager.INSTANCE.getLanguage2(), true);
                }
            }
        });
        findViewById(R.id.tvUseText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanResult result = viewModel.getOcrResult();
                setResult(RESULT_OK, new Intent().putExtra("TextRecognitionResultString", result == null ? "" : result.getText()));
                finish();
            }
        });

        // Only on first creation, so a recreated screen does not decode and analyse the photo a
        // second time.
        if (savedInstanceState == null) {
            Uri uri = getIntent().getParcelableExtra("base64Image");
            // The base64Image extra carries a Uri, not text. Without that extra the Intent's data
            // Uri is used, and a null or unreadable Uri leaves the bitmap null, so analysis is not
            // started.
            viewModel.updateBitmap(load(uri != null ? uri : getIntent().getData()));
            if (viewModel.getBitmap() != null) {
                viewModel.analyze(true);
            }
        }
    }

    /**
     * Both a failure to open the stream and a stream BitmapFactory cannot decode end in null.
     */
    private Bitmap load(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
