/*
 * Click listener that forwards each click to onTargetLanguageClick on the QuickTranslatorActivity
 * given at construction, which opens the picker with targetRequestCode.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.view.View;

public final class TargetLanguageClickListener implements View.OnClickListener {
    public final QuickTranslatorActivity activity;

    public TargetLanguageClickListener(QuickTranslatorActivity quickTranslatorActivity) {
        activity = quickTranslatorActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onTargetLanguageClick(view);
    }
}
