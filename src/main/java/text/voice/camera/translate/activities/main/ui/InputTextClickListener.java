/*
 * Bridges a view click to the owning InputTextActivity, forwarding the clicked view unchanged to
 * its onSourceLangClick handler.
 */
package text.voice.camera.translate.activities.main.ui;

import android.view.View;

public final class InputTextClickListener implements View.OnClickListener {

    public final InputTextActivity activity;

    public InputTextClickListener(InputTextActivity inputTextActivity) {
        this.activity = inputTextActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onSourceLangClick(view);
    }
}
