/*
 * Wraps an IBinder so that equality and hash code follow the binder, letting two wrappers around
 * one binder act as the same key.
 */
package app.core;

import android.os.IBinder;

class BinderWrapper implements WindowIdHolder {
    private final IBinder binder;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BinderWrapper ? ((BinderWrapper) obj).binder.equals(this.binder) : false;
    }

    BinderWrapper(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public int hashCode() {
        return this.binder.hashCode();
    }
}
