package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import core.PronunciationData;

/**
 * A word's dictionary lookup; dictionary is null when the backend has no entry for the word.
 */
public class TranslateResult {
    @SerializedName("dictionary")
    public Dictionary dictionary;

    /**
     * What the dictionary screens show: the pronunciation header, the short preview, the Collins
     * senses and the Concise tab's cards.
     */
    public static class Dictionary {
        @SerializedName("entry")
        public PronunciationData entry;
        @SerializedName("preview")
        public Concise concise;
        @SerializedName("collins")
        public List<TextSegment> collins;
        @SerializedName("concise")
        public ConciseEntry conciseData;

        public Concise getConcise() {
            return concise;
        }
    }

    /**
     * The preview under a translation, and the word's synonym groups (the WordNet tab).
     */
    public static class Concise {
        @SerializedName("posTrans")
        private List<TextSegment> posTrans;
        @SerializedName("groups")
        private List<List<String>> groups;

        public List<TextSegment> getPosTrans() {
            return posTrans;
        }

        public List<List<String>> getGroups() {
            return groups;
        }
    }
}
