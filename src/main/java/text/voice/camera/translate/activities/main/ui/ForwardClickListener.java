/*
 * Sends each click, with its view, to TranslateResultFragment.openSavedList, holding the fragment
 * for as long as the listener lives.
 */
package text.voice.camera.translate.activities.main.ui;

import android.view.View;

public final class ForwardClickListener implements View.OnClickListener {
    public final TranslateResultFragment handler;

    public ForwardClickListener(TranslateResultFragment handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        handler.openSavedList(view);
    }
}
