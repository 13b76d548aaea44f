/*
 * Dismissal listener for SubsActivity's could-not-complete dialog; it calls closeAfterResult, so
 * closing the dialog runs onBackPressed and its sale-offer check.
 */
package text.voice.camera.translate.activities.subscription;

import android.content.DialogInterface;

public final class SubsResultDismissListener implements DialogInterface.OnDismissListener {
    public final SubsActivity activity;

    public SubsResultDismissListener(SubsActivity subsActivity) {
        this.activity = subsActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.closeAfterResult(dialogInterface);
    }
}
