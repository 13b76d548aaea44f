/*
 * Dismissal listener that hands the closed dialog to onCloseDialogDismissed on the
 * SubsActivitySale it was created with.
 */
package text.voice.camera.translate.activities.subscription;

import android.content.DialogInterface;

public final class SaleResultDismissListener implements DialogInterface.OnDismissListener {
    public final SubsActivitySale activity;

    public SaleResultDismissListener(SubsActivitySale subsActivitySale) {
        this.activity = subsActivitySale;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.onCloseDialogDismissed(dialogInterface);
    }
}
