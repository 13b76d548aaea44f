package text.voice.camera.translate.activities.quick.ui;

import android.view.View;

/**
 * Forwards clicks to the settings activity's frequent-language handler and keeps that activity
 * referenced.
 */
public final class SettingsItemOneClickListener implements View.OnClickListener {
    public final QuickTranslatorSettingActivity activity;

    public SettingsItemOneClickListener(QuickTranslatorSettingActivity quickTranslatorSettingActivity) {
        activity = quickTranslatorSettingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onFrequentLanguageClick(view);
    }
}
