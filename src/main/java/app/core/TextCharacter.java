/*
 * Immutable glyph record holding the layer data that draw a character, plus its width, style and
 * font family. hash computes, from a (char, family, style) triple, the same value an instance's
 * hashCode returns, so a lookup key can be built without an instance.
 */
package app.core;

import java.util.List;

public class TextCharacter {
    private final char character;
    private final List<LayerData> data;
    private final String fontFamily;
    private final String style;
    private final double width;

    public TextCharacter(List<LayerData> list, char c, double d, double width, String style, String fontFamily) {
        data = list;
        character = c;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;
    }

    public List<LayerData> getData() {
        return data;
    }

    public double getWidth() {
        return width;
    }

    /**
     * E.g. 'A' (65) gives (65*31 + fontFamily.hashCode())*31 + style.hashCode(); a null family or
     * style throws NullPointerException.
     */
    public static int hash(char c, String fontFamily, String style) {
        return (((c + 0) * 31) + fontFamily.hashCode()) * 31 + style.hashCode();
    }

    @Override
    public int hashCode() {
        return hash(character, fontFamily, style);
    }
}
