package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The text found on a photo, or its translation: one item per paragraph, each with its four
 * corners in the image's pixels, and the whole text in the language it is in.
 */
public class ScanResult {
    private final List<Item> items;
    private final String text;
    private final String langCode;
    private final float height;
    private final float width;
    private String sourceText;

    public ScanResult(List<Item> items, String text, String langCode, float height, float width) {
        this.items = items;
        this.text = text;
        this.langCode = langCode;
        this.height = height;
        this.width = width;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getText() {
        return text;
    }

    public String getLangCode() {
        return langCode;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    /** A copy whose items can be changed without changing these. */
    public ScanResult copy() {
        List<Item> copied = new ArrayList<>();
        for (Item item : items) {
            copied.add(item.copy());
        }
        ScanResult result = new ScanResult(copied, text, langCode, height, width);
        result.sourceText = sourceText;
        return result;
    }

    public static class Point {
        private final float x;
        private final float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        float distanceTo(Point other) {
            return (float) Math.hypot(other.x - x, other.y - y);
        }
    }

    /** A paragraph's four corners, clockwise from the top left. */
    public static class Quad {
        private final Point topLeft;
        private final Point topRight;
        private final Point bottomRight;
        private final Point bottomLeft;

        public Quad(Point topLeft, Point topRight, Point bottomRight, Point bottomLeft) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomRight = bottomRight;
            this.bottomLeft = bottomLeft;
        }

        public Point getTopLeft() {
            return topLeft;
        }

        public Point getTopRight() {
            return topRight;
        }

        public Point getBottomRight() {
            return bottomRight;
        }

        public Point getBottomLeft() {
            return bottomLeft;
        }

        /** The length of the bottom edge, along which the text runs. */
        public float getWidth() {
            return bottomLeft.distanceTo(bottomRight);
        }

        /** The length of the left edge. */
        public float getHeight() {
            return topLeft.distanceTo(bottomLeft);
        }
    }

    /** One paragraph: its text, its text size (0 until fitted), its angle in degrees and its corners. */
    public static class Item {
        private final float textSize;
        private final float angle;
        private String text;
        private final Quad bounds;
        private final Point origin;

        public Item(float textSize, float angle, String text, Quad bounds, Point origin) {
            this.textSize = textSize;
            this.angle = angle;
            this.text = text;
            this.bounds = bounds;
            this.origin = origin;
        }

        public float getTextSize() {
            return textSize;
        }

        public float getAngle() {
            return angle;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Quad getBounds() {
            return bounds;
        }

        public Item copy() {
            return new Item(textSize, angle, text, bounds, origin);
        }
    }
}
