/*
 * Forwards a view click to the edit-history screen's back handler, which performs the normal
 * back-press navigation.
 */
package text.voice.camera.translate.activities.history.ui;

import android.view.View;

public final class EditBackClickListener implements View.OnClickListener {
    public final HistoryEditActivity activity;

    public EditBackClickListener(HistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackClick(view);
    }
}
