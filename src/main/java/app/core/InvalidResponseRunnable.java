/*
 * Reports a response with no body as a failed config load, passing the loader and a generic
 * "Response is invalid" exception to the load callback.
 */
package app.core;

public final class InvalidResponseRunnable implements Runnable {
    public final MediationConfigLoader.ConfigResponseCallback outer;

    public InvalidResponseRunnable(MediationConfigLoader.ConfigResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        MediationConfigLoader.ConfigResponseCallback responseCallback = this.outer;
        responseCallback.callback.onConfigFailed(responseCallback.loader, (Exception)(new Exception("Response is invalid")));
    }
}
