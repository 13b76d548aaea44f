/*
 * When the bottom sheet dialog appears, finds its design_bottom_sheet container, takes its
 * BottomSheetBehavior, and opens the sheet fully expanded. Doing this in onShow means the dialog's
 * views already exist when the container is looked up.
 */
package text.voice.camera.translate.activities.translateengine;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import itranslateall.translation.freetranslator.com.R;

public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog sheet;

    public SheetShowListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) this.sheet.findViewById(R.id.design_bottom_sheet));
        // With skipCollapsed set, dragging the sheet down hides it instead of stopping at the
        // collapsed height.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
