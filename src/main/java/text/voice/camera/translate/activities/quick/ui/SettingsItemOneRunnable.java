package text.voice.camera.translate.activities.quick.ui;

/**
 * Defers the settings receiver's language refresh to a later handler message.
 */
public final class SettingsItemOneRunnable implements Runnable {
    public final QuickTranslatorSettingActivity.LanguageReceiver receiver;

    public SettingsItemOneRunnable(QuickTranslatorSettingActivity.LanguageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.updatePrimaryText();
    }
}
