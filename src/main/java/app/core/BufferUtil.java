/*
 * Matches buffered bytes against an encoded options trie, splits off lines ending in LF or CR LF,
 * and compares a byte range that may span segments. Each walker follows next links segment by
 * segment, keeping local data, pos and limit copies of the current segment. selectPrefix treats
 * arriving back at the head segment as running out of data.
 */
package app.core;

public final class BufferUtil {
    /**
     * Lowercase hex digit characters in ascending order; getHexDigits returns this same array, so
     * writing into it affects every caller.
     */
    private static final byte[] HEX_DIGITS = StringBytes.encode("0123456789abcdef");

    /**
     * Bit 2 of mask forces reportTruncated off: mask 2 acts like selectPrefix(buffer, options,
     * false), while mask 0 keeps the given flag.
     */
    public static int selectPrefixDefault(Buffer buffer, Options options, boolean reportTruncated, int mask, Object unused) {
        if ((mask & 2) != 0) {
            reportTruncated = false;
        }
        return selectPrefix(buffer, options, reportTruncated);
    }

    /**
     * Walks the options trie over the buffer's bytes. Returns the index of the matched option,
     * the last prefix match (or -1) when nothing more matches, or -2 when reportTruncated is set
     * and the data ends before the walk is decided.
     */
    public static final int selectPrefix(Buffer buffer, Options options, boolean reportTruncated) {
        Intrinsics.checkParameterIsNotNull(buffer, "$this$selectPrefix");
        Intrinsics.checkParameterIsNotNull(options, "options");
        Segment head = buffer.head;
        if (head == null) {
            return reportTruncated ? -2 : -1;
        } else {
            byte[] data = head.data;
            int pos = head.pos;
            int limit = head.limit;
            // Each node starts with a size code and the option index that ends there, or -1. Size
            // -n is followed by n bytes that must match in order and then one next step; size n is
            // followed by n candidate bytes and then their n next steps. A next step of 0 or more
            // is the result; a negative one is the trie position to jump to, negated.
            int[] trie = options.trie();
            Segment segment = head;
            int triePos = 0;
            int prefixIndex = -1;
            loop0:
            while (true) {
                int scanOrSelect = trie[triePos];
                int possiblePrefixIndex = trie[triePos + 1];
                triePos += 2;
                // Keep the deepest prefix match so that a later mismatch can still return it.
                if (possiblePrefixIndex != -1) {
                    prefixIndex = possiblePrefixIndex;
                }
                // segment is null once the last byte has been consumed, so the walk stops with the
                // trie still undecided.
                if (segment == null) {
                    break;
                }
                int nextStep;
                int nextPos;
                if (scanOrSelect < 0) {
                    int trieLimit = triePos + (scanOrSelect * -1);
                    while (true) {
                        nextPos = pos + 1;
                        int byteValue = data[pos] & 255;
                        int nextTriePos = triePos + 1;
                        if (byteValue != trie[triePos]) {
                            return prefixIndex;
                        }
                        boolean scanComplete = nextTriePos == trieLimit;
                        if (nextPos == limit) {
                            if (segment == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            segment = segment.next;
                            if (segment == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            // Wrapping to head means the data ended: an unfinished scan is a
                            // truncated match, while a finished scan clears segment so the next
                            // pass stops after reading its prefix index.
                            if (segment == head) {
                                if (!scanComplete) {
                                    break loop0;
                                }
                                segment = null;
                            }
                        }
                        if (scanComplete) {
                            nextStep = trie[nextTriePos];
                            break;
                        }
                        pos = nextPos;
                        triePos = nextTriePos;
                    }
                } else {
                    nextPos = pos + 1;
                    int byteValue = data[pos] & 255;
                    // With size 2 and candidates at p and p+1, a byte equal to trie[p+1] takes its
                    // next step from trie[p+3]; reaching p+2 means no candidate matched.
                    int selectLimit = triePos + scanOrSelect;
                    while (true) {
                        if (triePos == selectLimit) {
                            return prefixIndex;
                        }
                        if (byteValue == trie[triePos]) {
                            nextStep = trie[triePos + scanOrSelect];
                            if (nextPos == limit) {
                                segment = segment.next;
                                if (segment == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                nextPos = segment.pos;
                                data = segment.data;
                                limit = segment.limit;
                                if (segment == head) {
                                    segment = null;
                                }
                            }
                            break;
                        }
                        triePos++;
                    }
                }
                if (nextStep >= 0) {
                    return nextStep;
                }
                triePos = -nextStep;
                pos = nextPos;
            }
            // Reached only when the data ran out in the middle of the walk.
            return reportTruncated ? -2 : prefixIndex;
        }
    }

    public static final byte[] getHexDigits() {
        return HEX_DIGITS;
    }

    /**
     * newlineIndex is the offset of the line terminator; a carriage return (13) just before it is
     * dropped as well. For buffered a b CR LF and newlineIndex 3, the byte at 2 is 13, so readUtf8
     * gets 2 and skip gets 2. With newlineIndex 0 nothing precedes the terminator, so one byte is
     * skipped.
     */
    public static final String readUtf8Line(Buffer buffer, long newlineIndex) {
        long skipCount;
        Intrinsics.checkParameterIsNotNull(buffer, "$this$readUtf8Line");
        if (newlineIndex > 0) {
            long beforeNewline = newlineIndex - 1;
            if (buffer.getByte(beforeNewline) == ((byte) 13)) {
                String line = buffer.readUtf8(beforeNewline);
                skipCount = 2;
                buffer.skip(skipCount);
                return line;
            }
        }
        String line = buffer.readUtf8(newlineIndex);
        skipCount = 1;
        buffer.skip(skipCount);
        return line;
    }

    /**
     * Walks bytes[bytesOffset, bytesLimit) against buffered data from segmentPos, moving to the
     * next segment whenever pos reaches limit, which is checked before each read. The caller must
     * ensure enough buffered bytes, because a null next link throws through Intrinsics.throwNpe.
     * An empty range returns true.
     */
    public static final boolean rangeEquals(Segment segment, int segmentPos, byte[] bytes, int bytesOffset, int bytesLimit) {
        Intrinsics.checkParameterIsNotNull(segment, "segment");
        Intrinsics.checkParameterIsNotNull(bytes, "bytes");
        int limit = segment.limit;
        byte[] data = segment.data;
        int pos = segmentPos;
        Segment current = segment;
        while (bytesOffset < bytesLimit) {
            if (pos == limit) {
                current = current.next;
                if (current == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                data = current.data;
                pos = current.pos;
                limit = current.limit;
            }
            if (data[pos] != bytes[bytesOffset]) {
                return false;
            }
            pos++;
            bytesOffset++;
        }
        return true;
    }
}
