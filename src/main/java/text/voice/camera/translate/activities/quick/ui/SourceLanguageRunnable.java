/*
 * Runnable that calls updateSourceLanguage on a QuickTranslatorActivity.LanguageReceiver when run,
 * so the receiver can defer that update through a Handler post.
 */
package text.voice.camera.translate.activities.quick.ui;

public final class SourceLanguageRunnable implements Runnable {
    public final QuickTranslatorActivity.LanguageReceiver receiver;

    public SourceLanguageRunnable(QuickTranslatorActivity.LanguageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.updateSourceLanguage();
    }
}
