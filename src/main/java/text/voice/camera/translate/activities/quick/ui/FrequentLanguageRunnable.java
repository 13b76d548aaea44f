/*
 * Wraps a call to the given LanguageReceiver's updateTargetLanguage in a Runnable so it can be
 * posted to a Handler and run later.
 */
package text.voice.camera.translate.activities.quick.ui;

public final class FrequentLanguageRunnable implements Runnable {
    public final QuickTranslatorActivity.LanguageReceiver receiver;

    public FrequentLanguageRunnable(QuickTranslatorActivity.LanguageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        this.receiver.updateTargetLanguage();
    }
}
