package app.core;

import java.util.List;

public class TranslationsPayload {

    /**
     * Mapped to the "trans" key; entries are kept as untyped objects.
     */
    @JsonKey("trans")
    private List<Object> translations;
}
