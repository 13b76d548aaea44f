/*
 * Gson target that reads the "trans" JSON array into a list of untyped objects.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TranslationsPayload {

    @SerializedName("trans")
    private List<Object> translations;
}
