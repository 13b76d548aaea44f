/*
 * Holds a segment's two VertexPoints and the HandleVector at each end; the final fields fix these
 * references at construction.
 */
package app.core;

public class SegmentEndpoints {
    public final VertexPoint start;
    public final VertexPoint end;
    public final HandleVector startHandle;
    public final HandleVector endHandle;

    public SegmentEndpoints(VertexPoint start, VertexPoint end, HandleVector startHandle, HandleVector endHandle) {
        this.start = start;
        this.end = end;
        this.startHandle = startHandle;
        this.endHandle = endHandle;
    }
}
