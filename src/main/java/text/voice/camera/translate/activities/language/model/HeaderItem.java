/*
 * List item that carries a section title; its type code 1 differs from the 0 and 2 that Language
 * returns.
 */
package text.voice.camera.translate.activities.language.model;

import app.core.TypedItem;

public class HeaderItem implements TypedItem {
    private String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return 1;
    }
}
