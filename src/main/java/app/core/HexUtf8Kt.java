/*
 * Hex-digit helpers plus a UTF-8 walker. utf16Offset decodes the byte array one code point at a
 * time and adds one or two UTF-16 units per code point until it reaches the requested code point
 * index. It returns -1 when it first meets a disallowed control character or a malformed, overlong
 * or surrogate sequence. hexValue converts one hex character to its value, and writeBufferTo
 * copies a slice of a ByteSink's data into a Buffer.
 */
package app.core;

public final class HexUtf8Kt {
    private static final char[] HEX_DIGITS;

    static {
        // Lower-case digits, ordered so that the index of each character is its value.
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }

    /**
     * Maps '0'–'9' to 0–9 and both 'a'–'f' and 'A'–'F' to 10–15; for example 'C' gives 'C' - 'A' +
     * 10 = 12. Any other character throws.
     */
    private static final int hexDigitValue(char from) {
        if ('0' <= from && from <= '9') {
            return from - '0';
        }
        if ('a' <= from && from <= 'f') {
            return from - 'a' + 10;
        }
        if ('A' <= from && from <= 'F') {
            return from - 'A' + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + from);
    }

    /**
     * Returns the shared array itself, so a caller that writes into it changes it for every later
     * user.
     */
    public static final char[] getHEX_DIGITS() {
        return HEX_DIGITS;
    }

    // Counts the UTF-16 chars before the given code point index; -1 if a control char or malformed sequence comes first
    public static final int utf16Offset(byte[] bytes, int codePointIndex) {
        int length = bytes.length;
        int pos = 0;
        int charCount = 0;
        int codePoints = 0;
        outer:
        while (pos < length) {
            byte byte1 = bytes[pos];
            // A non-negative byte is a one-byte (ASCII) character; the inner loop below consumes a
            // run of them without going back to the outer loop.
            if (byte1 >= 0) {
                // run of single-byte characters
                int next = codePoints + 1;
                // The index is checked before validity, so only characters before codePointIndex
                // can cause -1. Trace for bytes 61 C3 A9 62 with index 2: 'a' adds 1, the two-byte
                // é adds 1, and at 'b' codePoints equals 2, so the method returns 2.
                if (codePoints == codePointIndex) {
                    return charCount;
                }
                // Rejects bytes 0–31 other than LF (10) and CR (13), and also 127.
                if (byte1 != 10 && byte1 != 13 && (byte1 >= 0 && 31 >= byte1 || 127 <= byte1 && 159 >= byte1)
                        || byte1 == 65533) {
                    return -1;
                }
                charCount += byte1 < 65536 ? 1 : 2;
                pos++;
                while (true) {
                    codePoints = next;
                    // At the end of input or at a multi-byte lead byte, control goes back to the
                    // outer loop with codePoints already advanced.
                    if (pos >= length || bytes[pos] < 0) {
                        continue outer;
                    }
                    int nextPos = pos + 1;
                    byte byte2 = bytes[pos];
                    next = codePoints + 1;
                    if (codePoints == codePointIndex) {
                        return charCount;
                    }
                    if (byte2 != 10 && byte2 != 13 && (byte2 >= 0 && 31 >= byte2 || 127 <= byte2 && 159 >= byte2)
                            || byte2 == 65533) {
                        return -1;
                    }
                    charCount += byte2 < 65536 ? 1 : 2;
                    pos = nextPos;
                }
            }
            int next;
            // A signed lead byte shifted right by 5 gives -2 exactly for 110xxxxx (0xC0–0xDF), the
            // start of a two-byte sequence.
            if (byte1 >> 5 == -2) {
                int secondPos = pos + 1;
                if (length <= secondPos) {
                    // Every malformed case returns charCount if the bad sequence sits exactly at
                    // the requested index, and -1 otherwise.
                    return codePoints == codePointIndex ? charCount : -1;
                }
                byte byte2 = bytes[secondPos];
                // Continuation bytes must have the form 10xxxxxx.
                if ((byte2 & 0xc0) != 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                // The XOR constant cancels the sign extension and the marker bits. For C3 A9:
                // 0xFFFFFFA9 ^ 0xFFFFF0C0 = 0xF69, and 0xF69 ^ 0xF80 = 0xE9, which is é.
                int codePoint = byte2 ^ 0xf80 ^ byte1 << 6;
                // A value below 128 fits in one byte, so a two-byte form of it is an overlong
                // encoding.
                if (codePoint < 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                next = codePoints + 1;
                if (codePoints == codePointIndex) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13
                        && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint)
                        || codePoint == 65533) {
                    return -1;
                }
                charCount += codePoint < 65536 ? 1 : 2;
                pos += 2;
            } else if (byte1 >> 4 == -2) {
                int thirdPos = pos + 2;
                if (length <= thirdPos) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                byte byte2 = bytes[pos + 1];
                if ((byte2 & 0xc0) != 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                byte byte3 = bytes[thirdPos];
                if ((byte3 & 0xc0) != 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                // For E2 82 AC the XORs yield 0x20AC (€): 0xFFFFFFAC ^ 0xFFFE1F80 ^ 0xFFFFE080 ^
                // 0xFFFE2000.
                int codePoint = byte3 ^ 0xfffe1f80 ^ byte2 << 6 ^ byte1 << 12;
                // Values below 2048 fit in two bytes, so this is an overlong encoding.
                if (codePoint < 2048) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                // 0xD800–0xDFFF are UTF-16 surrogate values and cannot be encoded directly.
                if (55296 <= codePoint && 57343 >= codePoint) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                next = codePoints + 1;
                if (codePoints == codePointIndex) {
                    return charCount;
                }
                // Beyond C0 controls, this also rejects 127–159 (DEL and C1 controls) and U+FFFD,
                // the replacement character.
                if (codePoint != 10 && codePoint != 13
                        && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint)
                        || codePoint == 65533) {
                    return -1;
                }
                charCount += codePoint < 65536 ? 1 : 2;
                pos += 3;
            } else {
                // Only 11110xxx (0xF0–0xF7) may start a four-byte sequence; a stray continuation
                // byte or a byte of 0xF8 or above ends the scan here.
                if (byte1 >> 3 != -2) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                int fourthPos = pos + 3;
                if (length <= fourthPos) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                byte byte2 = bytes[pos + 1];
                if ((byte2 & 0xc0) != 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                byte byte3 = bytes[pos + 2];
                if ((byte3 & 0xc0) != 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                byte byte4 = bytes[fourthPos];
                if ((byte4 & 0xc0) != 128) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                int codePoint = byte4 ^ 0x381f80 ^ byte3 << 6 ^ byte2 << 12 ^ byte1 << 18;
                // 1114111 is 0x10FFFF, the largest Unicode code point.
                if (codePoint > 1114111) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                // Values below 0x10000 fit in three bytes, so a four-byte form is overlong.
                if (codePoint < 65536) {
                    return codePoints == codePointIndex ? charCount : -1;
                }
                next = codePoints + 1;
                if (codePoints == codePointIndex) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13
                        && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint)
                        || codePoint == 65533) {
                    return -1;
                }
                // Code points of 0x10000 and above need a surrogate pair, so an emoji adds 2 to
                // charCount.
                charCount += codePoint < 65536 ? 1 : 2;
                pos += 4;
            }
            // The count advances only after a multi-byte sequence has been fully checked.
            codePoints = next;
        }
        // Reached when the input ends before the requested index: the result is the full UTF-16
        // length, so bytes 61 C3 A9 with index 5 give 2.
        return charCount;
    }

    public static final int hexValue(char c) {
        return HexUtf8Kt.hexDigitValue(c);
    }

    /**
     * Copies byteCount bytes of the sink's data, starting at offset, into the buffer.
     */
    public static final void writeBufferTo(ByteSink byteSink, Buffer buffer, int offset, int byteCount) {
        buffer.write(byteSink.getData(), offset, byteCount);
    }

}
