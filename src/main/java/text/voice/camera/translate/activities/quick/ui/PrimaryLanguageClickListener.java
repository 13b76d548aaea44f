/*
 * Click listener that forwards each click, with the clicked view, to onPrimaryLanguageClick on the
 * QuickTranslatorSettingActivity given at construction.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.view.View;

public final class PrimaryLanguageClickListener implements View.OnClickListener {
    public final QuickTranslatorSettingActivity activity;

    public PrimaryLanguageClickListener(QuickTranslatorSettingActivity quickTranslatorSettingActivity) {
        activity = quickTranslatorSettingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onPrimaryLanguageClick(view);
    }
}
