/*
 * Dismissal listener that hands the closed dialog to onSuccessDialogDismissed on the
 * SubsActivitySale it was created with.
 */
package text.voice.camera.translate.activities.subscription;

import android.content.DialogInterface;

public final class SaleBackDismissListener implements DialogInterface.OnDismissListener {
    public final SubsActivitySale activity;

    public SaleBackDismissListener(SubsActivitySale subsActivitySale) {
        this.activity = subsActivitySale;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.onSuccessDialogDismissed(dialogInterface);
    }
}
