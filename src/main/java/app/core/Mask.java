/*
 * Immutable description of a layer mask: the shape to mask with, its opacity, how it combines with
 * other masks (add, subtract, intersect or none) and whether it is inverted. Values are fixed at
 * construction and only read back.
 */
package app.core;

public class Mask {
    private final boolean inverted;
    private final MaskMode mode;
    private final MaskShape maskPath;
    private final MaskOpacity opacity;

    public enum MaskMode {
        MASK_MODE_ADD,
        MASK_MODE_SUBTRACT,
        MASK_MODE_INTERSECT,
        MASK_MODE_NONE
    }

    public Mask(MaskMode maskMode, MaskShape maskShape, MaskOpacity maskOpacity, boolean inverted) {
        this.mode = maskMode;
        this.maskPath = maskShape;
        this.opacity = maskOpacity;
        this.inverted = inverted;
    }

    public MaskMode getMode() {
        return this.mode;
    }

    public MaskOpacity getOpacity() {
        return this.opacity;
    }

    public MaskShape getMaskPath() {
        return this.maskPath;
    }

    public boolean isInverted() {
        return this.inverted;
    }
}
