/*
 * Immutable, Gson-mapped group of languages with a code, display name and tooltip. The constructor
 * rejects null arguments, but Gson builds objects without calling it when there is no no-argument
 * constructor, so missing JSON keys can still leave fields null.
 */
package text.voice.camera.translate.activities.language.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class LanguageGroup {
    @SerializedName("code")
    private final String code;
    @SerializedName("languages")
    private final List<Language> languages;
    @SerializedName("displayName")
    private final String displayName;
    @SerializedName("tooltip")
    private final String tooltip;

    /**
     * Throws if any argument is null.
     */
    public LanguageGroup(List<Language> languages, String displayName, String code, String tooltip) {
        Intrinsics.checkNotNullParameter(languages, "languages");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(tooltip, "tooltip");
        this.languages = languages;
        this.displayName = displayName;
        this.code = code;
        this.tooltip = tooltip;
    }

    
    public final String getCode() {
        return this.code;
    }

    
    /**
     * Returns the stored list itself, not a copy, so changes made through it affect the group.
     */
    public final List<Language> getLanguages() {
        return this.languages;
    }

    
    public final String getDisplayName() {
        return this.displayName;
    }

    
    public final String getTooltip() {
        return this.tooltip;
    }
}
