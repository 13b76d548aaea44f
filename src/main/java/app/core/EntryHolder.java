package app.core;

import java.util.List;

public class EntryHolder {
    /**
     * Filled from the JSON key basic_entry. The elements stay untyped, as Object.
     */
    @JsonName("basic_entry")
    private List<Object> entries;
}
