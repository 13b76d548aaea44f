/*
 * Keeps an ad-mediation config that is parsed from JSON, cached in SharedPreferences and replaced
 * only by a newer version. The constructor restores the cached raw JSON. requestConfig sends a
 * request through Codec, and ConfigResponseCallback moves each outcome onto the calling thread's
 * handler through one of three Runnables. Successful bodies go to applyRawConfig, which parses the
 * JSON, compares versions, swaps the config and persists the raw string, and the load callback
 * learns whether anything changed.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

public final class MediationConfigLoader extends BaseConfigStore {
    public final SharedPreferences prefs;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public MediationConfigLoader(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Mode 0 is Context.MODE_PRIVATE; the key "AD_MEDIATION_raw_config" in this file holds the
        // last accepted JSON verbatim.
        this.prefs = context.getSharedPreferences("AD_MEDIATION", 0);
        // Runs after prefs is set, because loadCachedConfig reads it; the cached JSON still goes
        // through the version check, so it applies only if it is newer than the config already
        // held.
        this.loadCachedConfig();
    }

    @Override
    public Map<String, Config.Entry> getEntries() {
        return config.getEntries();
    }

    public final MediationConfigLoader loadCachedConfig() {
        String cached = this.prefs.getString("AD_MEDIATION_raw_config", (String)null);
        if (cached != null) {
            Intrinsics.checkExpressionValueIsNotNull(cached, "it");
            this.applyRawConfig(cached);
        }

        return this;
    }

    @Override
    public void requestConfig(final Context context, final LoadCallback callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // The no-argument Handler binds to the calling thread's Looper, so requestConfig must run
        // on a thread that has one, and every result is delivered back on that thread.
        final Handler mainHandler = new Handler();
        // The response is routed to ConfigResponseCallback, which holds the handler and the
        // caller's callback.
        Codec.Companion.enqueue(new byte[]{65, 81, 89, 73, 65, 81, 81, 76, 65, 81, 81, 78, 65, 81, 81, 72, 65, 81, 81, 76, 65, 81, 89,
                78, 65, 81, 81, 72, 65, 81, 81, 74, 65, 81, 111, 77, 65, 81, 89, 69, 65, 103, 77, 68, 65, 65, 107, 71,
                65, 65, 111, 66, 65, 65, 107, 74, 65, 81, 89, 71, 65, 81, 85, 76, 65, 81, 85, 79, 65, 103, 65, 67, 65,
                65, 111, 72, 65, 65, 115, 71, 65, 65, 103, 75, 65, 81, 81, 77, 65, 65, 99, 76, 65, 81, 77, 73, 65, 103,
                69, 75, 65, 103, 69, 69, 65, 103, 65, 68, 65, 81, 111, 78, 65, 65, 52, 74, 65, 103, 77, 71, 65, 81, 85,
                67, 65, 81, 85, 70, 65, 81, 89, 67, 65, 81, 85, 76, 65, 103, 73, 68, 65, 103, 69, 75, 65, 103, 69, 73,
                65, 65, 107, 72, 65, 81, 89, 74, 65, 81, 81, 76, 65, 81, 81, 76, 65, 65, 119, 77, 65, 81, 81, 71, 65,
                103, 73, 75, 65, 103, 65, 73, 65, 81, 107, 74, 65, 103, 73, 76, 65, 81, 85, 68, 65, 81, 115, 73, 65, 81,
                85, 74, 65, 81, 85, 73, 65, 65, 107, 72, 65, 103, 73, 76, 65, 103, 73, 72, 65, 81, 111, 81, 65, 103, 69,
                67, 65, 81, 89, 70, 65, 81, 89, 77, 65, 65, 119, 77, 65, 81, 81, 78, 65, 81, 77, 75, 65, 81, 81, 72, 65,
                103, 73, 70, 65, 81, 81, 71, 65, 103, 65, 69, 65, 103, 73, 74, 65, 81, 85, 68, 65, 103, 73, 67, 65, 81,
                89, 72, 65, 81, 89, 69, 65, 65, 52, 73, 65, 103, 73, 70, 65, 103, 73, 73, 65, 103, 69, 82, 65, 81, 107,
                74, 65, 81, 89, 71, 65, 81, 99, 70, 65, 81, 81, 74, 65, 65, 99, 78, 65, 65, 119, 79, 65, 81, 81, 72, 65,
                103, 69, 79, 65, 81, 81, 72, 65, 103, 69, 72, 65, 103, 73, 76, 65, 65, 52, 74, 65, 103, 77, 70, 65, 81,
                89, 72}, 1, new ConfigResponseCallback(this, mainHandler, callback));
    }

    public final boolean applyRawConfig(String string) {
        Intrinsics.checkParameterIsNotNull(string, "string");
        Config parsed = null;

        try {
            // Malformed JSON makes Gson throw; the exception is swallowed and parsed stays null,
            // so the method returns false without touching the config.
            parsed = (Config)(new Gson()).fromJson(string, Config.class);
        } catch (Exception e) {
            ;
        }

        boolean updated;
        // Only a strictly higher version wins: with a current version of 3, a parsed version 3 is
        // ignored, while a version 4 replaces it and is stored.
        if (parsed != null && parsed.getVersion() > config.getVersion()) {
            Intrinsics.checkParameterIsNotNull(parsed, "<set-?>");
            config = parsed;
            // apply writes asynchronously, and the raw string is saved only after the in-memory
            // swap, so only accepted JSON is cached.
            this.prefs.edit().putString("AD_MEDIATION_raw_config", string).apply();
            updated = true;
        } else {
            updated = false;
        }

        return updated;
    }

    static {
        new Companion((DefaultConstructorMarker)null);
    }

    public static final class ConfigResponseCallback implements Callback {
        public final LoadCallback callback;
        public final Handler handler;
        public final MediationConfigLoader loader;

        public ConfigResponseCallback(MediationConfigLoader loader, Handler handler, LoadCallback callback) {
            this.loader = loader;
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public void onResponse(HttpCall call, HttpResponse response) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            Intrinsics.checkParameterIsNotNull(response, "response");
            ResponseBody body = response.body();
            // A null body yields null bytes and falls into the invalid-response branch below.
            byte[] bytes = body != null ? body.bytes() : null;
            if (bytes != null) {
                String json = Codec.Companion.getDecoder().decode(bytes);
                // Success is posted without delay, while both failure paths wait 200 ms before
                // reporting.
                this.handler.post((Runnable)(new SuccessRunnable(this, json)));
            } else {
                this.handler.postDelayed((Runnable)(new InvalidResponseRunnable(this)), 200L);
            }

        }

        @Override
        public void onFailure(HttpCall call, IOException e) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            Intrinsics.checkParameterIsNotNull(e, "e");
            this.handler.postDelayed((Runnable)(new FailureRunnable(this, e)), 200L);
        }
    }
}
