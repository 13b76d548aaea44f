package text.voice.camera.translate.api.core;

import android.content.Context;

import java.util.HashMap;

import itranslateall.translation.freetranslator.com.R;

/**
 * One call to the app's backend: a method and its params, sent to the address in the
 * api_base_url setting.
 */
public class ApiRequest {
    public String url;
    public String method;
    public HashMap<String, Object> params = new HashMap<>();

    public ApiRequest(Context context) {
        url = context.getString(R.string.api_base_url);
    }

    /**
     * Sends the request off the main thread; the callback runs once, on the main thread.
     */
    public void execute(ContentLoader.LoadCallback callback) {
        ContentLoader.load(this, callback);
    }
}
