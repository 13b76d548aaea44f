/*
 * Forwards a dialog's dismissal to the SubsActivity given to the constructor by calling its
 * closeAfterDismiss with the dismissed dialog.
 */
package text.voice.camera.translate.activities.subscription;

import android.content.DialogInterface;

public final class SubsActivityDismissListener implements DialogInterface.OnDismissListener {
    public final SubsActivity currentOption;

    public SubsActivityDismissListener(SubsActivity activity) {
        this.currentOption = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.currentOption.closeAfterDismiss(dialog);
    }
}
