/*
 * Runs backend calls. load builds the JSON envelope on the caller's thread and hands the work to a
 * shared pool, where post sends the bytes and reads the whole reply and JsonUtils decodes it. The
 * ApiResult then goes to the callback on the main looper. Any failure becomes an ApiResult with
 * null data, and this code passes fromCache as false.
 */
package text.voice.camera.translate.api.core;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts {"method": ..., "params": {...}} as JSON to the backend and decodes its JSON answer.
 */
public final class ContentLoader {
    /**
     * Threads in the cached pool are created as needed and reused, so concurrent requests do not
     * queue behind one another.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface LoadCallback {
        void onLoaded(ApiResult result, boolean fromCache);
    }

    private ContentLoader() {
    }

    static void load(ApiRequest request, final LoadCallback callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("method", request.method);
        // The params are copied and the JSON is built before the hand-off, so later changes to the
        // request cannot alter what is sent.
        body.put("params", new HashMap<>(request.params));
        final String url = request.url;
        final byte[] json = JsonUtils.toJson(body).getBytes(StandardCharsets.UTF_8);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object data = null;
                try {
                    data = JsonUtils.fromJson(post(url, json));
                } catch (Exception e) {
                    // Any failure is answered with no data.
                }
                final ApiResult result = new ApiResult(data);
                // The callback runs on the main thread whether the request succeeded or failed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result, false);
                    }
                });
            }
        });
    }

    public static String post(String url, byte[] json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The limits are ten seconds to connect and twenty to read; a timeout throws, and load
            // reports null data.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json);
            }
            // Any status other than 200 counts as failure, including other 2xx codes.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Reads until end of stream. The body is then decoded as UTF-8, whatever charset
                // the server declares.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike, releasing the connection.
            connection.disconnect();
        }
    }
}
