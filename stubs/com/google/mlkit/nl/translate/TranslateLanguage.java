/*
 * Stand-in for ML Kit on-device translation (not served, and its models come from the network):
 * the members that the app calls. A model counts as downloaded once its download is asked for,
 * and translation goes word by word through the same word list as the backend stand-in
 * (stubs/words.tsv).
 */
package com.google.mlkit.nl.translate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The languages of the word list: its first row names them, each later row is one word in each.
 */
public final class TranslateLanguage {
    static final List<String[]> rows = new ArrayList<>();

    static {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                TranslateLanguage.class.getResourceAsStream("/words.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    rows.add(line.split("\t"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private TranslateLanguage() {
    }

    public static List<String> getAllLanguages() {
        return Arrays.asList(rows.get(0));
    }

    /**
     * The language's code when it is supported, else null.
     */
    public static String fromLanguageTag(String tag) {
        String code = tag == null ? "" : tag.toLowerCase();
        return getAllLanguages().contains(code) ? code : null;
    }
}
