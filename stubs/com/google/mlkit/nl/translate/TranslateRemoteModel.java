/*
 * Stand-in for ML Kit on-device translation (not served, and its models come from the network):
 * the members that the app calls. A model counts as downloaded once its download is asked for,
 * and translation goes word by word through the same word list as the backend stand-in
 * (stubs/words.tsv).
 */
package com.google.mlkit.nl.translate;

import com.google.mlkit.common.model.RemoteModel;

import java.util.Objects;

public class TranslateRemoteModel extends RemoteModel {
    private final String language;

    private TranslateRemoteModel(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    protected String getModelKey() {
        return "translate:" + language;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TranslateRemoteModel && Objects.equals(((TranslateRemoteModel) other).language, language);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(language);
    }

    public static class Builder {
        private final String language;

        public Builder(String language) {
            this.language = language;
        }

        public TranslateRemoteModel build() {
            return new TranslateRemoteModel(language);
        }
    }
}
