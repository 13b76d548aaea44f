/*
 * Applies the decoded JSON to the loader on the handler's thread and tells the load callback
 * whether it replaced the current config, which happens only for a strictly newer version.
 */
package app.core;

public final class SuccessRunnable implements Runnable {
    public final MediationConfigLoader.ConfigResponseCallback outer;
    public final String json;

    public SuccessRunnable(MediationConfigLoader.ConfigResponseCallback outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public final void run() {
        MediationConfigLoader.ConfigResponseCallback responseCallback = this.outer;
        responseCallback.callback.onConfigLoaded(responseCallback.loader, responseCallback.loader.applyRawConfig(this.json));
    }
}
