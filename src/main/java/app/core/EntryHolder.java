/*
 * Gson model holding the list read from the basic_entry JSON field.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class EntryHolder {
    @SerializedName("basic_entry")
    private List<Object> entries;
}
