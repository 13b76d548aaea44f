package app.core;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import itranslateall.translation.freetranslator.com.R;

import text.voice.camera.translate.api.core.ContentLoader;
import text.voice.camera.translate.common.AppApplication;

/**
 * The text-recognition client: posts a photo as an images:annotate request (document text
 * detection) to the address in the ocr_url setting, and hands back the parsed answer.
 */
public class VisionClient {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface Callback {
        /**
         * Runs off the main thread: the raw answer, its parsed form, the HTTP status (0 when no
         * answer came) and the error, if any.
         */
        void onResult(String data, OcrResponse response, int vision, String err);
    }

    public void annotate(String base64Image, final Callback callback) {
        final String url = AppApplication.instance.getString(R.string.ocr_url);
        final byte[] body = ("{\"requests\":[{\"image\":{\"content\":" + new Gson().toJson(base64Image)
                + "},\"features\":[{\"type\":\"DOCUMENT_TEXT_DETECTION\"}]}]}").getBytes(StandardCharsets.UTF_8);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String answer = ContentLoader.post(url, body);
                    callback.onResult(answer, new Gson().fromJson(answer, OcrResponse.class), 200, null);
                } catch (Exception e) {
                    callback.onResult("", null, 0, e.toString());
                }
            }
        });
    }
}
