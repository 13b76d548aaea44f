/*
 * Dialog button listener that passes the dialog and the pressed button's id straight to the edit
 * screen's onDeleteConfirmed.
 */
package text.voice.camera.translate.activities.history.ui;

import android.content.DialogInterface;

public final class EditDialogActionListener implements DialogInterface.OnClickListener {
    public final HistoryEditActivity activity;

    public EditDialogActionListener(HistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.onDeleteConfirmed(dialog, which);
    }
}
