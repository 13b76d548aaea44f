package text.voice.camera.translate.activities.history.ui;

import android.content.DialogInterface;

/**
 * Stateless shared instance that forwards dialog clicks to the static
 * HistoryEditActivity.dismissDialog.
 */
public final class EditDialogClickListener implements DialogInterface.OnClickListener {
    public static final EditDialogClickListener instance = new EditDialogClickListener();

    private EditDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HistoryEditActivity.dismissDialog(dialog, which);
    }
}
