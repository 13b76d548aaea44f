package text.voice.camera.translate.api.core;

/**
 * The backend's answer: the decoded JSON object (objects as maps, arrays as lists), or null when
 * the call failed.
 */
public class ApiResult {
    public final Object data;

    public ApiResult(Object data) {
        this.data = data;
    }
}
