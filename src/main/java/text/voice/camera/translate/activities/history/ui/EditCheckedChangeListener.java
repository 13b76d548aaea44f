package text.voice.camera.translate.activities.history.ui;

import android.widget.CompoundButton;

/**
 * Forwards every checkbox change to onSelectAllChanged, so the edit screen can track which items
 * are selected.
 */
public final class EditCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final HistoryEditActivity activity;

    public EditCheckedChangeListener(HistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.activity.onSelectAllChanged(button, isChecked);
    }
}
