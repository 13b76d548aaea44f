package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Nesting runs from responses to fullTextAnnotation, pages, blocks, paragraphs, words and symbols.
 */
public final class OcrResponse {
    @FieldName("responses")
    public List<Response> responses;

    /**
     * This getter and the getters for text, boundingBox and symbols throw when the field was never
     * set. The other getters may return null.
     */
    public final List<Response> getResponses() {
        List<Response> list = this.responses;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("responses");
        throw null;
    }

    public static final class Response {
        @FieldName("fullTextAnnotation")
        private TextAnnotation fullTextAnnotation;
        @FieldName("textAnnotations")
        private List<EntityAnnotation> textAnnotations = new ArrayList<>();

        public final TextAnnotation getFullTextAnnotation() {
            return this.fullTextAnnotation;
        }

        public final List<EntityAnnotation> getTextAnnotations() {
            return this.textAnnotations;
        }

        public static final class BoundingPoly {
            /**
             * Only vertices has a getter. normalizedVertices is held but not exposed.
             */
            @FieldName("normalizedVertices")
            private List<Object> normalizedVertices;
            @FieldName("vertices")
            private List<Vertex> vertices;

            public final List<Vertex> getVertices() {
                return this.vertices;
            }

            /**
             * Unset coordinates read as 0.
             */
            public static final class Vertex {
                @FieldName("x")
                private float x;
                @FieldName("y")
                private float y;

                public final float getX() {
                    return this.x;
                }

                public final float getY() {
                    return this.y;
                }
            }
        }

        public static final class EntityAnnotation {
            @FieldName("boundingPoly")
            private BoundingPoly boundingPoly;
            @FieldName("description")
            private String description;
            @FieldName("locale")
            private String locale;

            /**
             * Locale is the only field of this class that has a getter.
             */
            public final String getLocale() {
                return this.locale;
            }
        }


        public static final class TextAnnotation {
            @FieldName("pages")
            private List<Page> pages;
            @FieldName("text")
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

            public static final class Page {
                @FieldName("blocks")
                private List<Block> blocks;
                /**
                 * Confidence and property are kept on the page but have no getters.
                 */
                @FieldName("confidence")
                private float confidence;
                @FieldName("height")
                private int height;
                @FieldName("property")
                private TextProperty property;
                @FieldName("width")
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

                public static final class Block {
                    @FieldName("boundingBox")
                    private BoundingPoly boundingBox;
                    @FieldName("blockType")
                    private String blockType;
                    @FieldName("confidence")
                    private float confidence;
                    @FieldName("paragraphs")
                    private List<Paragraph> paragraphs;
                    @FieldName("property")
                    private TextProperty property;

                    public final List<Paragraph> getParagraphs() {
                        return this.paragraphs;
                    }

                    public static final class Paragraph {
                        @FieldName("boundingBox")
                        public BoundingPoly boundingBox;
                        @FieldName("confidence")
                        private float confidence;
                        @FieldName("property")
                        private TextProperty property;
                        @FieldName("words")
                        private List<Word> words;

                        /**
                         * The getter throws when the field is unset. To test for absence, read the
                         * public field instead.
                         */
                        public final BoundingPoly getBoundingBox() {
                            BoundingPoly boundingPoly = this.boundingBox;
                            if (boundingPoly != null) {
                                return boundingPoly;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("boundingBox");
                            throw null;
                        }

                        public final List<Word> getWords() {
                            return this.words;
                        }

                        public static final class Word {
                            @FieldName("boundingBox")
                            public BoundingPoly boundingBox;
                            @FieldName("confidence")
                            private float confidence;
                            @FieldName("property")
                            private TextProperty property;
                            @FieldName("symbols")
                            public List<Symbol> symbols;

                            /**
                             * The getter throws when symbols is unset. The public field can be
                             * null-checked directly.
                             */
                            public final List<Symbol> getSymbols() {
                                List<Symbol> list = this.symbols;
                                if (list != null) {
                                    return list;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("symbols");
                                throw null;
                            }

                            public static final class Symbol {
                                @FieldName("boundingBox")
                                public BoundingPoly boundingBox;
                                @FieldName("confidence")
                                private float confidence;
                                @FieldName("property")
                                public TextProperty property;
                                @FieldName("text")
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
                 * Shared by pages, blocks, paragraphs, words and symbols. Its fields are public
                 * and may be null.
                 */
                public static final class TextProperty {
                    @FieldName("detectedBreak")
                    public DetectedBreak detectedBreak;
                    @FieldName("detectedLanguages")
                    public List<Object> detectedLanguages;

                    public static final class DetectedBreak {
                        @FieldName("isPrefix")
                        private boolean isPrefix;
                        @FieldName("type")
                        public String type;
                    }
                }
            }
        }
    }
}
