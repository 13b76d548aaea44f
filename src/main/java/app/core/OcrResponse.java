/*
 * Holds a parsed JSON OCR result for Gson, which fills fields by the keys in @SerializedName.
 * Recognized text is nested from responses through the full text annotation's pages, blocks,
 * paragraphs and words down to single symbols. Each level can carry a bounding polygon and a text
 * property with a detected break and languages. Some getters return a field as is, possibly null;
 * others throw through Intrinsics when the field was never filled, so callers must handle both.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class OcrResponse {
    /**
     * Top-level list of per-request results; getResponses throws rather than return null if the
     * JSON had no responses key.
     */
    @SerializedName("responses")
    public List<Response> responses;

    public final List<Response> getResponses() {
        List<Response> list = this.responses;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("responses");
        throw null;
    }

    /**
     * One result entry: the structured full-text tree plus the flat list of text annotations.
     */
    public static final class Response {
        @SerializedName("fullTextAnnotation")
        private TextAnnotation fullTextAnnotation;
        /**
         * Starts as an empty list, so the field is not null when this key is absent from the JSON.
         */
        @SerializedName("textAnnotations")
        private List<EntityAnnotation> textAnnotations = new ArrayList<>();

        /**
         * Returns null when the response had no fullTextAnnotation.
         */
        public final TextAnnotation getFullTextAnnotation() {
            return this.fullTextAnnotation;
        }

        public final List<EntityAnnotation> getTextAnnotations() {
            return this.textAnnotations;
        }

        /**
         * Polygon given as vertices or as normalized vertices; only the vertices have a getter.
         */
        public static final class BoundingPoly {
            @SerializedName("normalizedVertices")
            private List<Object> normalizedVertices;
            @SerializedName("vertices")
            private List<Vertex> vertices;

            public final List<Vertex> getVertices() {
                return this.vertices;
            }

            /**
             * One corner point; an x or y missing from the JSON reads as 0.
             */
            public static final class Vertex {
                @SerializedName("x")
                private float x;
                @SerializedName("y")
                private float y;

                public final float getX() {
                    return this.x;
                }

                public final float getY() {
                    return this.y;
                }
            }
        }

        /**
         * One flat text annotation with its polygon, text and locale; only the locale is exposed.
         */
        public static final class EntityAnnotation {
            @SerializedName("boundingPoly")
            private BoundingPoly boundingPoly;
            @SerializedName("description")
            private String description;
            @SerializedName("locale")
            private String locale;

            public final String getLocale() {
                return this.locale;
            }
        }


        /**
         * Structured text, where text is the full recognized string and pages its layout
         * breakdown. getText throws if text was not in the JSON, while getPages may return null.
         */
        public static final class TextAnnotation {
            @SerializedName("pages")
            private List<Page> pages;
            @SerializedName("text")
            public String text;

            public final List<Page> getPages() {
                return this.pages;
            }

            public final String getText() {
                String str = this.text;
                if (str != null) {
                    return str;
                }
                Intrinsics.throwUninitializedPropertyAccessException("text");
                throw null;
            }

            /**
             * One page with its size, overall confidence and blocks; absent numbers read as 0.
             */
            public static final class Page {
                @SerializedName("blocks")
                private List<Block> blocks;
                @SerializedName("confidence")
                private float confidence;
                @SerializedName("height")
                private int height;
                @SerializedName("property")
                private TextProperty property;
                @SerializedName("width")
                private int width;

                public final List<Block> getBlocks() {
                    return this.blocks;
                }

                public final int getHeight() {
                    return this.height;
                }

                public final int getWidth() {
                    return this.width;
                }

                /**
                 * A layout block grouping paragraphs, with its box, type and confidence.
                 */
                public static final class Block {
                    @SerializedName("boundingBox")
                    private BoundingPoly boundingBox;
                    @SerializedName("blockType")
                    private String blockType;
                    @SerializedName("confidence")
                    private float confidence;
                    @SerializedName("paragraphs")
                    private List<Paragraph> paragraphs;
                    @SerializedName("property")
                    private TextProperty property;

                    public final List<Paragraph> getParagraphs() {
                        return this.paragraphs;
                    }

                    /**
                     * A paragraph of words. getBoundingBox throws if the box was missing, so check
                     * that the JSON has it before calling.
                     */
                    public static final class Paragraph {
                        @SerializedName("boundingBox")
                        public BoundingPoly boundingBox;
                        @SerializedName("confidence")
                        private float confidence;
                        @SerializedName("property")
                        private TextProperty property;
                        @SerializedName("words")
                        private List<Word> words;

                        public final BoundingPoly getBoundingBox() {
                            BoundingPoly boundingPoly = this.boundingBox;
                            if (boundingPoly != null) {
                                return boundingPoly;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("boundingBox");
                            throw null;
                        }

                        /**
                         * May return null when the paragraph had no words key.
                         */
                        public final List<Word> getWords() {
                            return this.words;
                        }

                        /**
                         * A word made of symbols; getSymbols throws instead of returning null when
                         * symbols were absent.
                         */
                        public static final class Word {
                            @SerializedName("boundingBox")
                            public BoundingPoly boundingBox;
                            @SerializedName("confidence")
                            private float confidence;
                            @SerializedName("property")
                            private TextProperty property;
                            @SerializedName("symbols")
                            public List<Symbol> symbols;

                            public final List<Symbol> getSymbols() {
                                List<Symbol> list = this.symbols;
                                if (list != null) {
                                    return list;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("symbols");
                                throw null;
                            }

                            /**
                             * The smallest text unit, holding its text, box and property; getText
                             * throws when text was absent.
                             */
                            public static final class Symbol {
                                @SerializedName("boundingBox")
                                public BoundingPoly boundingBox;
                                @SerializedName("confidence")
                                private float confidence;
                                @SerializedName("property")
                                public TextProperty property;
                                @SerializedName("text")
                                public String text;

                                public final String getText() {
                                    String str = this.text;
                                    if (str != null) {
                                        return str;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("text");
                                    throw null;
                                }
                            }
                        }
                    }
                }

                /**
                 * Per-element extras: the detected break and the detected languages, the latter
                 * kept as untyped objects.
                 */
                public static final class TextProperty {
                    @SerializedName("detectedBreak")
                    public DetectedBreak detectedBreak;
                    @SerializedName("detectedLanguages")
                    public List<Object> detectedLanguages;

                    /**
                     * Break kind as a string in type, plus an isPrefix flag.
                     */
                    public static final class DetectedBreak {
                        @SerializedName("isPrefix")
                        private boolean isPrefix;
                        @SerializedName("type")
                        public String type;
                    }
                }
            }
        }
    }
}
