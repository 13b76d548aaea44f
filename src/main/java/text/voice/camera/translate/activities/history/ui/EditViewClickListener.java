/*
 * View click listener that forwards each click, with the clicked view, to the edit screen's
 * onDeleteClick.
 */
package text.voice.camera.translate.activities.history.ui;

import android.view.View;

public final class EditViewClickListener implements View.OnClickListener {
    public final HistoryEditActivity activity;

    public EditViewClickListener(HistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onDeleteClick(view);
    }
}
