package text.voice.camera.translate.activities.main.ui;

import android.view.View;

/**
 * Routes speaker-icon clicks to onTranslateOrPasteClick: speak the text, or paste when the input
 * is empty.
 */
public final class TranslateClickListener implements View.OnClickListener {
    public final InputTextActivity activity;

    public TranslateClickListener(InputTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onTranslateOrPasteClick(view);
    }
}
