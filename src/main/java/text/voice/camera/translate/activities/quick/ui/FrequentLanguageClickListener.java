/*
 * Click listener that forwards each click, with the clicked view, to onFrequentLanguageClick on
 * the QuickTranslatorSettingActivity given at construction.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.view.View;

public final class FrequentLanguageClickListener implements View.OnClickListener {
    public final QuickTranslatorSettingActivity activity;

    public FrequentLanguageClickListener(QuickTranslatorSettingActivity quickTranslatorSettingActivity) {
        activity = quickTranslatorSettingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onFrequentLanguageClick(view);
    }
}
