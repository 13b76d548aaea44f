/*
 * Forwards a dialog's dismissal to SubsActivitySale.onErrorDialogDismissed, which calls
 * onBackPressed; SubsActivitySale uses it for the already-owned dialog.
 */
package text.voice.camera.translate.activities.subscription;

import android.content.DialogInterface;

public final class SubsActivitySaleDismissListener implements DialogInterface.OnDismissListener {
    public final SubsActivitySale sale;

    public SubsActivitySaleDismissListener(SubsActivitySale sale) {
        this.sale = sale;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.sale.onErrorDialogDismissed(dialog);
    }
}
