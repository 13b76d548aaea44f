/*
 * Gson maps the Concise tab's JSON onto these fields by their serialized names, and nothing here
 * fills them by hand, so any part absent from the JSON stays null. The getters return the parsed
 * objects as they are, and two nested wrappers hold the "items" arrays for parts of speech and
 * inflections.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import core.EtymGroupList;
import core.InflectionItem;
import core.PhraseList;
import core.WebDefResult;
import core.WikiResult;

/**
 * A word's entry for the Concise tab; each part may be missing.
 */
public class ConciseEntry {
    @SerializedName("posTrans")
    private PosTrans posTrans;
    @SerializedName("inflections")
    private Inflections inflections;
    @SerializedName("examples")
    private ExampleList examples;
    @SerializedName("sources")
    private List<NamedLink> sources;
    @SerializedName("summaries")
    private List<WikiEntry> summaries;
    @SerializedName("phrases")
    private PhraseList phrases;
    @SerializedName("webDefs")
    private WebDefResult webDefs;
    @SerializedName("wikis")
    private WikiResult wikis;
    @SerializedName("etymGroups")
    private EtymGroupList etymGroups;

    public PosTrans getPosTrans() {
        return posTrans;
    }

    public Inflections getInflections() {
        return inflections;
    }

    public ExampleList getExamples() {
        return examples;
    }

    public List<NamedLink> getSources() {
        return sources;
    }

    public List<WikiEntry> getSummaries() {
        return summaries;
    }

    public PhraseList getPhrases() {
        return phrases;
    }

    public WebDefResult getWebDefs() {
        return webDefs;
    }

    public WikiResult getWikis() {
        return wikis;
    }

    public EtymGroupList getEtymGroups() {
        return etymGroups;
    }

    /**
     * The wrapper and its list can each be null when the JSON lacks them, so callers must check
     * both.
     */
    public static class PosTrans {
        @SerializedName("items")
        private List<TextSegment> items;

        public List<TextSegment> getItems() {
            return items;
        }
    }

    public static class Inflections {
        @SerializedName("items")
        private List<InflectionItem> items;

        public List<InflectionItem> getItems() {
            return items;
        }
    }
}
