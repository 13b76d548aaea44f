/*
 * Delivers a network failure to the load callback on the handler's thread, passing the loader that
 * made the request and the IOException; ConfigResponseCallback posts it after a 200 ms delay.
 */
package app.core;

import java.io.IOException;

public final class FailureRunnable implements Runnable {
    public final MediationConfigLoader.ConfigResponseCallback outer;
    public final IOException exception;

    public FailureRunnable(MediationConfigLoader.ConfigResponseCallback outer, IOException exception) {
        this.outer = outer;
        this.exception = exception;
    }

    @Override
    public final void run() {
        MediationConfigLoader.ConfigResponseCallback responseCallback = this.outer;
        responseCallback.callback.onConfigFailed(responseCallback.loader, this.exception);
    }
}
