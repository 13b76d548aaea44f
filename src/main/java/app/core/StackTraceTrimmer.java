/*
 * Shortens stack traces to at most limit elements by keeping the start and end and dropping the
 * middle.
 */
package app.core;

public class StackTraceTrimmer implements StackTraceTransformer {

    private final int limit;

    public StackTraceTrimmer(int limit) {
        this.limit = limit;
    }

    @Override
    public StackTraceElement[] transform(StackTraceElement[] stackTelement) {
        // Arrays already within the limit are returned as the same array, not copied.
        if (stackTelement.length <= limit) {
            return stackTelement;
        }

        // For limit 5 and length 10: tail is 2 and head is 3, so elements 0–2 and 8–9 are kept. An
        // odd limit gives the extra slot to the head.
        int tail = limit / 2;
        int head = limit - tail;

        StackTraceElement[] res = new StackTraceElement[limit];
        System.arraycopy(stackTelement, 0, res, 0, head);
        System.arraycopy(stackTelement, stackTelement.length - tail, res, head, tail);

        return res;
    }
}
