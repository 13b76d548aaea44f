/*
 * Wraps the setting screen receiver's updatePrimaryText, which shows language1's name in the
 * primary label, in a Runnable for later posting.
 */
package text.voice.camera.translate.activities.quick.ui;

public final class PrimaryLanguageRunnable implements Runnable {
    public final QuickTranslatorSettingActivity.LanguageReceiver receiver;

    public PrimaryLanguageRunnable(QuickTranslatorSettingActivity.LanguageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        this.receiver.updatePrimaryText();
    }
}
