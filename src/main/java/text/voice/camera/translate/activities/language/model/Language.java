/*
 * Model for a translatable language, filled by Gson from code, name, engine and iso639code keys
 * and passed between screens as a Parcelable. The static block lists the app's "flags" asset
 * folder once, at class load, and getFlagUrl matches the ISO code against that list to build an
 * asset URL, falling back to default.png. Two languages are equal when their code and engine
 * match, and hashCode hashes the same pair. getType returns 0 for languages of the engine
 * LanguageManager currently selects and 2 for the rest.
 */
package text.voice.camera.translate.activities.language.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.core.LanguageManager;
import com.google.gson.annotations.SerializedName;
import app.core.TypedItem;

import text.voice.camera.translate.common.AppApplication;

public final class Language implements TypedItem, Parcelable {
    private final static List<String> flagFiles;
    public static final Parcelable.Creator<Language> CREATOR;

    static {
        // Reads assets through AppApplication.application, so that must be set before Language is
        // first used; any failure is rethrown unchanged through sneakyThrow, which lets the
        // checked IOException from list escape the initializer.
        try {
            List<String> list;
            new InitHelper(null);
            String[] array = AppApplication.application.getApplicationContext().getResources().getAssets().list("flags");
            if (array != null) {
                list = ArraysKt.toList(array);
            } else {
                list = null;
            }
            // A null listing becomes an empty list, so contains still works and every flag falls
            // back to default.png.
            flagFiles = list != null ? list : new ArrayList();

            CREATOR = new Parcelable.Creator<Language>() {

                @Override
                public Language createFromParcel(Parcel source) {
                    Intrinsics.checkNotNullParameter(source, "source");
                    return new Language(source);
                }


                @Override
                public Language[] newArray(int size) {
                    return new Language[size];
                }
            };
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    @SerializedName("code")
    private String langCode;
    @SerializedName("name")
    private String name;
    @SerializedName("engine")
    private String engineName;
    @SerializedName("iso639code")
    private String iso639Code;

    /**
     * Throws if any argument is null.
     */
    public Language(String langCode, String name, String engineName, String iso639code) {
        Intrinsics.checkNotNullParameter(langCode, "langCode");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(engineName, "engineName");
        Intrinsics.checkNotNullParameter(iso639code, "iso639code");
        this.langCode = langCode;
        this.name = name;
        this.engineName = engineName;
        iso639Code = iso639code;
    }

    
    public final String getName() {
        return this.name;
    }

    
    public final String getEngineName() {
        return this.engineName;
    }

    
    public final String getLangCode() {
        return this.langCode;
    }

    
    public final String getIso639Code() {
        return this.iso639Code;
    }


    public final String getFlagUrl() {
        String flgName;
        try {
            flgName = this.iso639Code + ".png";
            if (flagFiles.contains(flgName)) {
                flgName = "file:///android_asset/flags/" + flgName;
            } else {
                flgName = "file:///android_asset/flags/default.png";
            }
        } catch (Exception e) {
            // Any exception while building the name also yields the default flag.
            flgName = "file:///android_asset/flags/default.png";
        }
        return flgName;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(Object other) {
        // Equal when langCode and engineName match, so one code under two engines counts as two
        // languages.
        if (other instanceof Language) {
            Language language = (Language) other;
            if (Intrinsics.areEqual(this.langCode, language.langCode) && Intrinsics.areEqual(this.engineName, language.engineName))
                return true;
        }

        // Otherwise falls back to identity comparison.
        return super.equals(other);
    }


    @Override
    public int getType() {
        int type;

        // Compared on every call, so the type follows whichever engine LanguageManager has
        // selected at that moment.
        if (this.engineName.compareTo(LanguageManager.INSTANCE.getEngine().getCode()) == 0) {
            type = 0;
        } else {
            type = 2;
        }

        return type;
    }


    @Override
    public int hashCode() {
        // Hashes the concatenated code and engine, so objects that equals treats as equal always
        // share a hash.
        return (this.langCode + this.engineName).hashCode();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The write order must match the read order in Language(Parcel).
        dest.writeString(this.langCode);
        dest.writeString(this.name);
        dest.writeString(this.engineName);
        dest.writeString(this.iso639Code);
    }

    /**
     * Each null string read back becomes "", so a Language written with a null field, such as a
     * Gson-built one missing iso639code, returns with an empty one.
     */
    public Language(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        String value = in.readString();
        this.langCode = value != null ? value : "";
        value = in.readString();
        this.name = value != null ? value : "";
        value = in.readString();
        this.engineName = value != null ? value : "";
        value = in.readString();
        this.iso639Code = value != null ? value : "";
    }

    /**
     * Rethrows the given throwable unchanged, checked or not.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared return type lets callers write "throw sneakyThrow(t)", which satisfies the
        // compiler's reachability check although this method never returns.
        throw (T) thrown;
    }

    
    public static final class InitHelper {
        private InitHelper() {
        }

        public InitHelper(DefaultConstructorMarker marker) {
            this();
        }
    }
}
