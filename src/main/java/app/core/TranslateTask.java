/*
 * Sends a GET_DICTIONARY request with the text and the source and target codes, and passes the
 * answer to the callback as a TranslateResult.
 */
package app.core;

import com.google.gson.Gson;

import text.voice.camera.translate.api.core.ApiRequest;
import text.voice.camera.translate.common.AppApplication;

/**
 * Looks a text up in the backend's dictionary.
 */
public class TranslateTask {

    public void translate(String text, String source, String target, final TranslateCallback callback) {
        ApiRequest request = new ApiRequest(AppApplication.instance);
        request.method = "GET_DICTIONARY";
        request.params.put("q", text);
        request.params.put("sl", source);
        request.params.put("tl", target);
        // Any answer without data, cached or not, ends in the error call. The fromCache flag is
        // not read.
        request.execute((result, fromCache) -> {
            if (result.data == null) {
                callback.onResult(null, "error", "The dictionary could not be reached");
                return;
            }
            Gson gson = new Gson();
            // Serializing result.data and parsing it again maps the generic data onto
            // TranslateResult's fields by their SerializedName keys.
            callback.onResult(gson.fromJson(gson.toJson(result.data), TranslateResult.class), null, null);
        });
    }
}
