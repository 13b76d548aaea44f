/*
 * Converts a string-keyed map to JSON text and back with Gson, building a new Gson on each call;
 * fromJson passes a TypeToken so the result is typed as HashMap<String, Object>.
 */
package text.voice.camera.translate.api.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static String toJson(HashMap<String, Object> map) {
        return new Gson().toJson(map);
    }

    public static HashMap<String, Object> fromJson(String json) {
        return new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }
}
