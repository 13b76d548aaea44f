/*
 * Shows a confirm dialog before the language pair's on-device models are downloaded, and keeps it
 * open while they download. The host closes it by calling onDownloadComplete or onDownloadFailed.
 * The listener is a public field that may stay null, and it hears both buttons.
 */
package app.core;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import itranslateall.translation.freetranslator.com.R;

/**
 * Asks before the on-device models of the language pair are downloaded. The listener's onConfirm
 * starts the download, and the dialog stays open, showing it, until onDownloadComplete or
 * onDownloadFailed is called.
 */
public class OfflineDownloadDialog extends DialogFragment {
    public Listener listener;

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public static OfflineDownloadDialog newInstance() {
        return new OfflineDownloadDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.offline_translation)
                .setMessage(R.string.offline_download_message)
                .setPositiveButton(R.string.download, null)
                .setNegativeButton(R.string.cancel, (d, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        // The positive button's click listener is set only once the dialog is shown, replacing the
        // builder's handler, which would dismiss the dialog on click. This handler keeps the
        // dialog open, shows the downloading text, and disables the button so the download cannot
        // be started twice.
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            dialog.setMessage(getString(R.string.downloading));
            view.setEnabled(false);
            if (listener != null) {
                listener.onConfirm();
            }
        }));
        return dialog;
    }

    /**
     * Both outcomes close the dialog the same way. dismissAllowingStateLoss avoids an exception
     * when the result arrives after the host's state was saved.
     */
    public void onDownloadComplete() {
        dismissAllowingStateLoss();
    }

    public void onDownloadFailed() {
        dismissAllowingStateLoss();
    }
}
