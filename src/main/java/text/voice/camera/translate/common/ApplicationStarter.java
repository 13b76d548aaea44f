/*
 * Wraps an AppApplication as a Runnable whose run call passes it to the static
 * AppApplication.runStartup.
 */
package text.voice.camera.translate.common;

public final class ApplicationStarter implements Runnable {
    public final AppApplication application;

    public ApplicationStarter(AppApplication appApplication) {
        this.application = appApplication;
    }

    @Override
    public final void run() {
        AppApplication.runStartup(this.application);
    }
}
