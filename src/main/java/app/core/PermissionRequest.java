/*
 * Pairs a permission list and its callback with a request code. A PermissionRequest(int) holds
 * only the code, with null permissions and callback, and it equals any request with that code, so
 * it can act as a lookup key.
 */
package app.core;

import java.util.ArrayList;

/**
 * A pending permission request; two requests are equal when their request codes are.
 */
public class PermissionRequest {

    // FragmentActivity accepts request codes in the lower 16 bits only.
    private static int nextRequestCode = 1;

    private final int requestCode;
    private ArrayList<String> permissions;
    private PermissionCallback callback;

    public PermissionRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    public PermissionRequest(ArrayList<String> permissions, PermissionCallback callback) {
        this(nextRequestCode());
        this.permissions = permissions;
        this.callback = callback;
    }

    /**
     * Hands out codes 1 through 65535 in turn, then wraps: from 65535, 65535 % 65535 + 1 gives 1,
     * and from 1 it gives 2. It is synchronized so that two threads never take the same step.
     */
    private static synchronized int nextRequestCode() {
        int code = nextRequestCode;
        nextRequestCode = code % 0xFFFF + 1;
        return code;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PermissionCallback getCallback() {
        return callback;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PermissionRequest && ((PermissionRequest) other).requestCode == requestCode;
    }

    @Override
    public int hashCode() {
        return requestCode;
    }
}
