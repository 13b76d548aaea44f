/*
 * Loads the translation engines from the backend into a singleton and marks one as current. load
 * broadcasts that loading has started, then on the response parses the "engines" entry and picks
 * the engine whose code matches the one LanguageManager already holds, or else the first. It hands
 * that choice to LanguageManager before calling back. setEngine later switches the engine and
 * tells the screens through a local broadcast.
 */
package app.core;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import text.voice.camera.translate.activities.language.model.LanguageGroup;
import text.voice.camera.translate.api.core.ApiRequest;
import text.voice.camera.translate.common.AppApplication;

/**
 * The translation engines the backend offers, and the one in use. Loading keeps the engine that
 * LanguageManager saved when the backend still offers it.
 */
public final class EngineStore {
    public static final EngineStore INSTANCE = new EngineStore();

    /**
     * Starts empty and is replaced only by a successful load, so a failed load keeps the previous
     * list.
     */
    private List<LanguageGroup> groups = new ArrayList<>();
    private LanguageGroup current;

    public interface LoadCallback {
        /**
         * error is null when the engines were loaded.
         */
        void onLoaded(Exception error);
    }

    private EngineStore() {
    }

    public void load(final LoadCallback callback) {
        ApiRequest request = new ApiRequest(AppApplication.instance);
        request.method = "GET_TRANSLATE_ENGINES";
        // Loading is reported as started before the request and as finished at the top of the
        // callback, on success and failure alike.
        reportLoading(true);
        request.execute((result, fromCache) -> {
            reportLoading(false);
            List<LanguageGroup> loaded = null;
            if (result.data != null) {
                Gson gson = new Gson();
                // The data arrives as a generic map, so the engines entry is written back to JSON
                // and read again to get typed LanguageGroup objects.
                loaded = gson.fromJson(gson.toJson(((Map<?, ?>) result.data).get("engines")),
                        new TypeToken<List<LanguageGroup>>() {
                        }.getType());
            }
            if (loaded == null || loaded.isEmpty()) {
                callback.onLoaded(new IOException("The engines could not be loaded"));
                return;
            }
            groups = loaded;
            LanguageGroup chosen = groups.get(0);
            String saved = savedEngineCode();
            // The loop does not stop at a match, so the last group with the saved code wins; with
            // no saved engine, saved is null, equals never matches, and the first group stays
            // chosen.
            for (LanguageGroup group : groups) {
                if (group.getCode().equals(saved)) {
                    chosen = group;
                }
            }
            current = chosen;
            LanguageManager.INSTANCE.initEngine(chosen);
            callback.onLoaded(null);
        });
    }

    /** Tells the screens that wait for the engines (the intro's start button) whether they load. */
    private static void reportLoading(boolean loading) {
        AppApplication.isLoading = loading;
        LocalBroadcastManager.getInstance(AppApplication.instance)
                .sendBroadcast(new Intent("IS_LOADING_STATUS").putExtra("IS_LOADING_VALUE", loading));
    }

    private static String savedEngineCode() {
        try {
            return LanguageManager.INSTANCE.getEngine().getCode();
        } catch (RuntimeException noEngineYet) {
            return null;
        }
    }

    public boolean isReady() {
        return current != null;
    }

    public List<LanguageGroup> getGroups() {
        return groups;
    }

    public LanguageGroup getCurrent() {
        return current;
    }

    /**
     * Switches to the engine, carrying the language pair over, and tells the screens.
     */
    public void setEngine(LanguageGroup group) {
        current = group;
        LanguageManager.INSTANCE.switchEngine(group);
        AppApplication.instance.analytics.logTranslateEngineEvent(group.getCode());
        LocalBroadcastManager.getInstance(AppApplication.instance).sendBroadcast(new Intent("NOTIFY_ENGINE_CHANGED"));
    }
}
