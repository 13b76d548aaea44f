/*
 * Dismissal listener for the purchase-completed dialog in SubsActivity; it calls
 * closeAfterPurchase, which leads to onBackPressed and its sale-offer check.
 */
package text.voice.camera.translate.activities.subscription;

import android.content.DialogInterface;

public final class SubsBackDismissListener implements DialogInterface.OnDismissListener {
    public final SubsActivity activity;

    public SubsBackDismissListener(SubsActivity subsActivity) {
        this.activity = subsActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.closeAfterPurchase(dialogInterface);
    }
}
