/*
 * Click listener that forwards each click to onSourceLanguageClick on the QuickTranslatorActivity
 * given at construction, which opens the picker with sourceRequestCode.
 */
package text.voice.camera.translate.activities.quick.ui;

import android.view.View;

public final class SourceLanguageClickListener implements View.OnClickListener {
    public final QuickTranslatorActivity activity;

    public SourceLanguageClickListener(QuickTranslatorActivity quickTranslatorActivity) {
        this.activity = quickTranslatorActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSourceLanguageClick(view);
    }
}
