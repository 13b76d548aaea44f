/*
 * Immutable set of text styling values fixed in the constructor; the nested Alignment enum offers
 * three choices.
 */
package app.core;

public class TextBlockStyle {
    public final int textColor;
    public final float letterSpacing;
    public final String fontName;
    public final String languageCode;
    public final float textSize;
    public final Alignment alignment;
    public final float lineSpacing;
    public final int maxLines;
    public final int padding;
    public final float cornerRadius;
    public final boolean enabled;

    public TextBlockStyle(
            String fontName,
            String languageCode,
            float textSize,
            Alignment alignment,
            int textColor,
            float lineSpacing,
            float letterSpacing,
            int maxLines,
            int padding,
            float cornerRadius,
            boolean enabled) {
        this.fontName = fontName;
        this.languageCode = languageCode;
        this.textSize = textSize;
        this.alignment = alignment;
        this.textColor = textColor;
        this.lineSpacing = lineSpacing;
        this.letterSpacing = letterSpacing;
        this.maxLines = maxLines;
        this.padding = padding;
        this.cornerRadius = cornerRadius;
        this.enabled = enabled;
    }

    @Override
    public int hashCode() {
        // The hash mixes font, language, size, alignment, colour, line spacing and maxLines;
        // letterSpacing, padding, cornerRadius and enabled do not affect it. fontName,
        // languageCode and alignment must be non-null or this throws.
        int result = fontName.hashCode();
        result = 31 * result + languageCode.hashCode();
        // textSize is added as a float and then truncated: 31 × 10 + 12.5 = 322.5 becomes 322.
        result = (int) (31 * result + textSize);
        result = 31 * result + alignment.ordinal();
        result = 31 * result + textColor;
        // For non-negative lineSpacing the long's top half is zero, so the fold adds the raw bits
        // unchanged; for example 1.0f adds 0x3F800000.
        long lineSpacingBits = Float.floatToRawIntBits(lineSpacing);
        result = 31 * result + (int) (lineSpacingBits ^ (lineSpacingBits >>> 32));
        result = 31 * result + maxLines;
        return result;
    }

    public enum Alignment {
        LEFT_ALIGN,
        RIGHT_ALIGN,
        CENTER
    }
}
