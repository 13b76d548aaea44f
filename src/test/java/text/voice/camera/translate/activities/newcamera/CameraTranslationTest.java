/*
 * Drives the camera-translation flow under Robolectric with native graphics. A generated photo
 * comes in as the result of a gallery pick, appears in the crop view and is rotated, then goes on
 * to the result screen, where it is recognised and translated; its recognised text comes back as
 * the activity result. A second test feeds a file that is not an image and checks that the
 * processing dialog closes while the camera screen stays open. Both tests use the shared fixture
 * helpers loadEngines and await.
 */
package text.voice.camera.translate.activities.newcamera;

import static app.core.BackendFixtures.await;
import static app.core.BackendFixtures.loadEngines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.theartofdev.edmodo.cropper.CropImageView;

import itranslateall.translation.freetranslator.com.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.core.ScanResult;
import text.voice.camera.translate.activities.camera.ui.Detail.ResultActivity;

/**
 * NATIVE graphics mode makes Canvas.drawText paint real glyph pixels into the bitmap, which gives
 * text recognition something to read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTranslationTest {

    /** Two lines of dark text on white, saved where the gallery would hand it over. */
    private static Uri photo() throws Exception {
        // The 900 by 320 canvas fits two lines of 72-pixel text on baselines 120 and 240, both
        // starting 60 pixels from the left edge, so neither line is clipped.
        Bitmap bitmap = Bitmap.createBitmap(900, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        canvas.drawText("good morning", 60, 120, paint);
        canvas.drawText("the cat", 60, 240, paint);
        // Saving to the app's cache directory yields a file: Uri the activity can open like a
        // picked photo. PNG is lossless, so the quality value of 100 has no effect and the text
        // edges stay sharp.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aPickedPhotoIsCroppedRecognisedTranslatedAndItsTextReturned() throws Exception {
        // Engines are loaded first because this flow ends in a translation; the failing-crop test
        // below never gets that far and skips this step.
        loadEngines();
        CameraMainActivity camera = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(camera);

        // Capture only shows the progress bar here; the photo used below arrives through the
        // gallery path.
        camera.findViewById(R.id.btnCapture).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.progressBar).getVisibility());

        camera.findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult delivers the pick straight to the activity's result callback, with the
        // photo's Uri as the intent data.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo()));
        CropImageView crop = camera.findViewById(R.id.imageView);
        // The picked image loads into the crop view asynchronously, so the test waits for a
        // drawable before checking that the crop view is visible.
        await(() -> crop.getDrawable() != null);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.cropImageView).getVisibility());

        // The four presses of rotate must add up to a full circle, which the view reports as 0
        // degrees, so the image reaches recognition upright.
        for (int turn = 1; turn <= 4; turn++) {
            camera.findViewById(R.id.btnRotate).performClick();
        }
        assertEquals(0, crop.getRotatedDegrees());
        camera.findViewById(R.id.btnNext).performClick();
        // Next starts the result screen and finishes this one; waiting for isFinishing makes sure
        // the started intent has been recorded before it is read.
        await(() -> camera.isFinishing());
        Intent scan = shadow.getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), scan.getComponent().getClassName());
        // FLAG_ACTIVITY_FORWARD_RESULT passes the result screen's setResult on to whoever started
        // the camera screen, since the camera screen itself has already finished.
        assertTrue((scan.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, scan).setup().get();
        // A ViewModelProvider with the result activity as owner returns the same model instance
        // that activity uses, so its OCR and translation state can be read directly.
        NewCameraViewModel model = new ViewModelProvider(result).get(NewCameraViewModel.class);
        await(() -> model.getTranslation() != null);
        StringBuilder found = new StringBuilder();
        // Item texts are joined with spaces, so a phrase split across several items can still be
        // matched as a whole.
        for (ScanResult.Item item : model.getOcrResult().getItems()) {
            found.append(item.getText()).append(' ');
        }
        assertTrue(found.toString(), found.toString().contains("good morning"));
        // Each drawn line must show up in the translation, "good morning" as "bon matin" and "the
        // cat" as "le chat".
        assertTrue(model.getTranslation().getText(), model.getTranslation().getText().contains("bon matin"));
        assertTrue(model.getTranslation().getText(), model.getTranslation().getText().contains("le chat"));

        result.findViewById(R.id.tvUseText).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // Use-text returns RESULT_OK with the recognised source text, not the translation, under
        // the extra key TextRecognitionResultString.
        String text = shadowOf(result).getResultIntent().getStringExtra("TextRecognitionResultString");
        assertNotNull(text);
        assertTrue(text, text.contains("good morning") && text.contains("the cat"));
    }

    @Test
    public void aCropThatCannotBeMadeClosesItsProgressAndStaysForAnotherTry() throws Exception {
        // No engines are loaded here, because this flow is expected to stop at cropping, before
        // any translation.
        CameraMainActivity camera = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        // A plain text file handed over as the picked image gives the crop nothing it can decode.
        Files.write(note.toPath(), "not a picture".getBytes());
        camera.findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(note)));

        camera.findViewById(R.id.btnNext).performClick();
        // The processing dialog must be showing right after Next and hidden later. Meanwhile the
        // camera screen must not finish, so the user can pick again.
        Dialog processing = ShadowDialog.getLatestDialog();
        assertTrue(processing.isShowing());
        await(() -> !processing.isShowing());
        assertFalse(camera.isFinishing());
    }
}
