/*
 * Translates the text held in pendingModel from sourceLanguage to targetLanguage with ML Kit
 * on-device translators. translationResult watches all three inputs, and any change runs
 * translateText. A shared listener then posts a TranslationResult with the text or the exception,
 * and refreshes availableLanguages. Translators are created on demand in an LRU cache of three,
 * keyed by their options, and closed when evicted or when the ViewModel is cleared. downloadModel
 * and initTranslator fail at once when offline.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TranslateViewModel extends androidx.lifecycle.AndroidViewModel {
    public androidx.lifecycle.MutableLiveData<SupportedLanguage> sourceLanguage = new androidx.lifecycle.MutableLiveData<>();
    public androidx.lifecycle.MutableLiveData<SupportedLanguage> targetLanguage = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Holds the input text that translateText reads; each new value starts a translation.
     */
    public androidx.lifecycle.MutableLiveData<String> pendingModel = new androidx.lifecycle.MutableLiveData<>();
    public androidx.lifecycle.MediatorLiveData<TranslationResult> translationResult = new androidx.lifecycle.MediatorLiveData<>();
    /**
     * Sorted codes of the models already on the device, set by refreshDownloadedModels. This
     * differs from getAvailableLanguages, which lists every language ML Kit supports.
     */
    public androidx.lifecycle.MutableLiveData<List<String>> availableLanguages = new androidx.lifecycle.MutableLiveData<>();
    
    private final RemoteModelManager translatorClient;
    /**
     * Holds at most three translators, since LruCache counts each entry as one by default. A get
     * on a missing key calls create, so the same options reuse one client until it is evicted.
     */
    private final LruCache<com.google.mlkit.nl.translate.TranslatorOptions, com.google.mlkit.nl.translate.Translator> translatorCache = new LruCache<com.google.mlkit.nl.translate.TranslatorOptions, com.google.mlkit.nl.translate.Translator>(3) {
        @Override
        public com.google.mlkit.nl.translate.Translator create(com.google.mlkit.nl.translate.TranslatorOptions code) {
            return com.google.mlkit.nl.translate.Translation.getClient(code);
        }

        @Override
        public void entryRemoved(boolean evicted, com.google.mlkit.nl.translate.TranslatorOptions key, com.google.mlkit.nl.translate.Translator oldValue, com.google.mlkit.nl.translate.Translator newValue) {
            // Runs on eviction, on evictAll and on removal or replacement, closing the translator
            // so its resources are released.
            oldValue.close();
        }
    };

    public TranslateViewModel(Application application) {
        super(application);
        this.translatorClient = RemoteModelManager.getInstance();

        // Shared by all three sources. Task listeners added without an executor run on the main
        // thread, as setValue requires. It refreshes the model list even after a failure, because
        // the download step may already have fetched a model.
        OnCompleteListener<String> translationListener = new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {
                    translationResult.setValue(new TranslationResult(task.getResult(), null));
                } else {
                    translationResult.setValue(new TranslationResult(null, task.getException()));
                }
                refreshDownloadedModels();
            }
        };

        // MediatorLiveData forwards source changes only while translationResult has an active
        // observer, so no translation runs until something observes it.
        translationResult.addSource(pendingModel, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged( String unusedModel) {
                translateText().addOnCompleteListener(translationListener);
            }
        });
        
        // One observer serves both language fields; each change starts a fresh translation, and
        // earlier tasks are not cancelled.
        androidx.lifecycle.Observer<SupportedLanguage> onLanguageChange = new androidx.lifecycle.Observer<SupportedLanguage>() {
            @Override
            public void onChanged( SupportedLanguage unusedLanguage) {
                translateText().addOnCompleteListener(translationListener);
            }
        };
        translationResult.addSource(sourceLanguage, onLanguageChange);
        translationResult.addSource(targetLanguage, onLanguageChange);

        // Fills availableLanguages once at construction; later refreshes follow translations,
        // downloads and initTranslator.
        refreshDownloadedModels();
    }

    /**
     * Publishes the codes of the downloaded models sorted, because the set has no defined order;
     * for example, models for fr, en and de give [de, en, fr]. Only success is handled, so a
     * failed query leaves the old list in place.
     */
    private void refreshDownloadedModels() {
        translatorClient.getDownloadedModels(com.google.mlkit.nl.translate.TranslateRemoteModel.class).addOnSuccessListener(new OnSuccessListener<Set<com.google.mlkit.nl.translate.TranslateRemoteModel>>() {
            @Override
            public void onSuccess(Set<com.google.mlkit.nl.translate.TranslateRemoteModel> models) {
                List<String> modelCodes = new ArrayList<>(models.size());
                for (com.google.mlkit.nl.translate.TranslateRemoteModel model : models) {
                    modelCodes.add(model.getLanguage());
                }
                Collections.sort(modelCodes);
                availableLanguages.setValue(modelCodes);
            }
        });
    }

    private com.google.mlkit.nl.translate.TranslateRemoteModel buildModel(String languageTag) {
        return new com.google.mlkit.nl.translate.TranslateRemoteModel.Builder(languageTag).build();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        translatorCache.evictAll();
    }

    /**
     * Requires both languages to be set. It checks the source model first: if that is missing, the
     * callback gets true at once; otherwise it gets true only when the target model is missing.
     * Source downloaded and target missing gives true; both downloaded gives false.
     */
    @SuppressWarnings("unused")
    public void ensureModelsDownloaded(final ResultCallback callback) {
        final SupportedLanguage source = sourceLanguage.getValue();
        final SupportedLanguage target = targetLanguage.getValue();

        String sourceTag = com.google.mlkit.nl.translate.TranslateLanguage.fromLanguageTag(source.getCode());
        final com.google.mlkit.nl.translate.TranslateRemoteModel model = buildModel(sourceTag);

        if (model == null) {
            callback.onResult(false);
            return;
        }

        translatorClient.isModelDownloaded(model).addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (!task.getResult()) {
                    callback.onResult(true);
                    return;
                }

                String targetTag = com.google.mlkit.nl.translate.TranslateLanguage.fromLanguageTag(target.getCode());
                com.google.mlkit.nl.translate.TranslateRemoteModel targetModel = buildModel(targetTag);
                translatorClient.isModelDownloaded(targetModel).addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        callback.onResult(!task.getResult());
                    }
                });
            }
        });
    }

    /**
     * Offline, this fails at once with a readable message. Otherwise it downloads the language's
     * model with default DownloadConditions, which set no Wi-Fi or charging requirement, and
     * refreshes the list on success. The returned task is the download itself, so callers see the
     * same outcome.
     */
    public Task<Void> downloadModel(SupportedLanguage language) {
        if (!isNetworkAvailable()) {
            return Tasks.forException(new Exception("You're offline: Please connect to the internet and retry"));
        }

        final String languageTag = com.google.mlkit.nl.translate.TranslateLanguage.fromLanguageTag(language.getCode());
        final com.google.mlkit.nl.translate.TranslateRemoteModel model = buildModel(languageTag);

        Task<Void> downloadTask = translatorClient.download(model, new DownloadConditions.Builder().build());
        
        downloadTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    refreshDownloadedModels();
                }
            }
        });

        return downloadTask;
    }

    /**
     * Offline fails at once, and an unset language resolves to an empty string. Otherwise the
     * cached translator downloads any needed models, and the task resolves to an empty string
     * after refreshing the list. A failed download fails the task with its exception, or with a
     * generic one when none is given.
     */
    public Task<String> initTranslator() {
        if (!isNetworkAvailable()) {
            return Tasks.forException(new Exception("You're offline: Please connect to the internet and retry"));
        }

        final SupportedLanguage source = sourceLanguage.getValue();
        final SupportedLanguage target = targetLanguage.getValue();
        
        if (source != null && target != null) {
            String sourceTag = com.google.mlkit.nl.translate.TranslateLanguage.fromLanguageTag(source.getCode());
            String targetTag = com.google.mlkit.nl.translate.TranslateLanguage.fromLanguageTag(target.getCode());
            final com.google.mlkit.nl.translate.TranslatorOptions options = new com.google.mlkit.nl.translate.TranslatorOptions.Builder()
                    .setSourceLanguage(sourceTag)
                    .setTargetLanguage(targetTag)
                    .build();
            
            // get also stores the translator in the cache, so a later translateText for the same
            // pair reuses it.
            return translatorCache.get(options).downloadModelIfNeeded().continueWithTask(new Continuation<Void, Task<String>>() {
                @Override
                public Task<String> then(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        refreshDownloadedModels();
                        return Tasks.forResult("");
                    }
                    Exception exception = task.getException();
                    return Tasks.forException(exception == null ? new Exception("Unknow Error") : exception);
                }
            });
        }
        
        return Tasks.forResult("");
    }

    /**
     * A language identified by its code. Instances sort by display name, but equality and hash use
     * the code alone.
     */
    public static class SupportedLanguage implements Comparable<SupportedLanguage> {
        public String code;

        public SupportedLanguage(String code) {
            this.code = code;
        }

        @Override
        public int compareTo(@NonNull SupportedLanguage other) {
            return getDisplayName().compareTo(other.getDisplayName());
        }

        String getDisplayName() {
            // Localized in the device's default locale; under an English default, code fr shows as
            // French and toString gives "fr - French".
            return new Locale(code).getDisplayName();
        }

        String getCode() {
            return code;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SupportedLanguage)) {
                return false;
            }

            return ((SupportedLanguage) obj).code.equals(code);
        }

        @Override
        public int hashCode() {
            return code.hashCode();
        }

        @Override
        public String toString() {
            return code + " - " + getDisplayName();
        }
    }

    /**
     * Builds a new, unsorted list with one entry per language ML Kit supports, each code passed
     * through fromLanguageTag.
     */
    public List<SupportedLanguage> getAvailableLanguages() {
        List<SupportedLanguage> languages = new ArrayList<>();
        for (String language : com.google.mlkit.nl.translate.TranslateLanguage.getAllLanguages()) {
            languages.add(new SupportedLanguage(com.google.mlkit.nl.translate.TranslateLanguage.fromLanguageTag(language)));
        }
        return languages;
    }

    static class TranslationResult {
        TranslationResult(@Nullable String translatedText, @Nullable Exception exception) {}
    }

    public interface ResultCallback {
        /**
         * missingModelDownload is true when the source or target model still has to be downloaded.
         */
        void onResult(boolean missingModelDownload);
    }

    /**
     * True when the active network is connected or connecting; with no active network the info is
     * null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * When either language is unset, or the text is null or empty, this returns an empty string
     * without touching ML Kit, so the listener posts an empty result. Otherwise the translator for
     * the pair downloads any missing model and then translates. A download failure becomes the
     * task's exception, or a generic one when none is given.
     */
    public Task<String> translateText() {
        final String text = pendingModel.getValue();
        SupportedLanguage source = sourceLanguage.getValue();
        SupportedLanguage target = targetLanguage.getValue();

        if (source == null || target == null || text == null || text.isEmpty()) {
            return Tasks.forResult("");
        }

        String sourceTag = com.google.mlkit.nl.translate.TranslateLanguage.fromLanguageTag(source.getCode());
        String targetTag = com.google.mlkit.nl.translate.TranslateLanguage.fromLanguageTag(target.getCode());
        final com.google.mlkit.nl.translate.TranslatorOptions options = new com.google.mlkit.nl.translate.TranslatorOptions.Builder()
                .setSourceLanguage(sourceTag)
                .setTargetLanguage(targetTag)
                .build();

        final com.google.mlkit.nl.translate.Translator client = translatorCache.get(options);

        return client.downloadModelIfNeeded().continueWithTask(new Continuation<Void, Task<String>>() {
            @Override
            public Task<String> then(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // Looks the translator up again by the same options, so if it was evicted
                    // meanwhile a new one is created instead of the closed client being used.
                    return translatorCache.get(options).translate(text);
                }
                Exception e = task.getException();
                return Tasks.forException(e == null ? new Exception("Unknow Error") : e);
            }
        });
    }
}
