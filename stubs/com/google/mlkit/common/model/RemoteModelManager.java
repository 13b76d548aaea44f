/*
 * Stand-in for ML Kit on-device translation (not served, and its models come from the network):
 * the members that the app calls. A model counts as downloaded once its download is asked for,
 * and translation goes word by word through the same word list as the backend stand-in
 * (stubs/words.tsv).
 */
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps which models are downloaded, for the life of the process.
 */
public class RemoteModelManager {
    private static final RemoteModelManager instance = new RemoteModelManager();
    private final Set<String> downloaded = new LinkedHashSet<>();
    private final Set<RemoteModel> models = new HashSet<>();

    public static RemoteModelManager getInstance() {
        return instance;
    }

    public synchronized Task<Boolean> isModelDownloaded(RemoteModel model) {
        return Tasks.forResult(downloaded.contains(model.getModelKey()));
    }

    public synchronized Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        downloaded.add(model.getModelKey());
        models.add(model);
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> type) {
        Set<T> result = new HashSet<>();
        for (RemoteModel model : models) {
            if (type.isInstance(model)) {
                result.add((T) model);
            }
        }
        return Tasks.forResult(result);
    }
}
