/*
 * Forwards a view click to the edit screen's select-all handler, which toggles the checkbox and
 * selects or clears all rows.
 */
package text.voice.camera.translate.activities.history.ui;

import android.view.View;

public final class SelectAllClickListener implements View.OnClickListener {
    public final HistoryEditActivity activity;

    public SelectAllClickListener(HistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onSelectAllClick(view);
    }
}
