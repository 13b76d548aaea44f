/*
 * Sends each click to InputTextActivity.onClearClick, which empties the input field and gives it
 * focus again.
 */
package text.voice.camera.translate.activities.main.ui;

import android.view.View;

public final class ClearClickListener implements View.OnClickListener {
    public final InputTextActivity inputActivity;

    public ClearClickListener(InputTextActivity inputActivity) {
        this.inputActivity = inputActivity;
    }

    @Override
    public final void onClick(View view) {
        inputActivity.onClearClick(view);
    }
}
