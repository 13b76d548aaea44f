/*
 * Stand-in for ML Kit on-device translation (not served, and its models come from the network):
 * the members that the app calls. A model counts as downloaded once its download is asked for,
 * and translation goes word by word through the same word list as the backend stand-in
 * (stubs/words.tsv).
 */
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translates from one language of the word list to another, word by word; a word the list lacks
 * stays as it is.
 */
public class Translator {
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");
    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded() {
        RemoteModelManager manager = RemoteModelManager.getInstance();
        DownloadConditions conditions = new DownloadConditions.Builder().build();
        manager.download(new TranslateRemoteModel.Builder(options.source).build(), conditions);
        return manager.download(new TranslateRemoteModel.Builder(options.target).build(), conditions);
    }

    public Task<String> translate(String text) {
        int source = TranslateLanguage.getAllLanguages().indexOf(options.source);
        int target = TranslateLanguage.getAllLanguages().indexOf(options.target);
        if (source < 0 || target < 0) {
            return Tasks.forException(new IllegalArgumentException("Unsupported language pair"));
        }
        Matcher words = WORD.matcher(text);
        StringBuffer out = new StringBuffer();
        while (words.find()) {
            words.appendReplacement(out, Matcher.quoteReplacement(translateWord(words.group(), source, target)));
        }
        words.appendTail(out);
        return Tasks.forResult(out.toString());
    }

    private static String translateWord(String word, int source, int target) {
        for (String[] row : TranslateLanguage.rows.subList(1, TranslateLanguage.rows.size())) {
            if (row[source].equalsIgnoreCase(word)) {
                String found = row[target];
                return Character.isUpperCase(word.charAt(0))
                        ? Character.toUpperCase(found.charAt(0)) + found.substring(1) : found;
            }
        }
        return word;
    }

    public void close() {
    }
}
