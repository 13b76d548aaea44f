/*
 * Reads one mask JSON object field by field and builds a Mask from its mode, shape path, opacity
 * and inverted flag.
 */
package app.core;

class MaskParser {
    private MaskParser() {
    }

    static Mask parse(JsonReader reader, com.airbnb.lottie.LottieComposition composition) throws JsonParseException {
        reader.beginObject();
        // Keys missing from the JSON leave these at null or false, and those values go straight
        // into the Mask.
        Mask.MaskMode maskMode = null;
        MaskShape mask = null;
        MaskOpacity opacity = null;
        boolean inverted = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "mode":
                    // Mode codes: "a" is add, "s" subtract, "n" none, and "i" intersect; any other
                    // value falls back to add after a warning.
                    switch (reader.nextString()) {
                        case "a":
                            maskMode = Mask.MaskMode.MASK_MODE_ADD;
                            break;
                        case "s":
                            maskMode = Mask.MaskMode.MASK_MODE_SUBTRACT;
                            break;
                        case "n":
                            maskMode = Mask.MaskMode.MASK_MODE_NONE;
                            break;
                        case "i":
                            // The warning text is passed to composition.Code before the mode is
                            // recorded.
                            composition.Code("Animation contains intersect masks. They are not supported but will be treated like add masks.");
                            maskMode = Mask.MaskMode.MASK_MODE_INTERSECT;
                            break;
                        default:
                            DebugLog.warning("Unknown mask mode " + name + ". Defaulting to Add.");
                            maskMode = Mask.MaskMode.MASK_MODE_ADD;
                    }
                    break;
                case "pt":
                    mask = AnimatableParser.parseShape(reader, composition);
                    break;
                case "o":
                    opacity = AnimatableParser.parseOpacity(reader, composition);
                    break;
                case "inv":
                    inverted = reader.nextBoolean();
                    break;
                default:
                    // Unknown keys have their values skipped so the reader stays on a name for the
                    // next nextName call.
                    reader.skipValue();
            }
        }
        // Closes the object opened at the start, leaving the reader just past this mask for the
        // caller.
        reader.endObject();
        return new Mask(maskMode, mask, opacity, inverted);
    }
}
