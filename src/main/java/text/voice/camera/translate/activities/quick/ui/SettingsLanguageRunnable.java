/*
 * Runnable that calls updatePrimaryText on a QuickTranslatorSettingActivity.LanguageReceiver when
 * run, so that update can be posted to a Handler.
 */
package text.voice.camera.translate.activities.quick.ui;

public final class SettingsLanguageRunnable implements Runnable {
    public final QuickTranslatorSettingActivity.LanguageReceiver receiver;

    public SettingsLanguageRunnable(QuickTranslatorSettingActivity.LanguageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.updatePrimaryText();
    }
}
