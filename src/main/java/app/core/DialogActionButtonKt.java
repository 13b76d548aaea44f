/*
 * Looks up one action button of a MaterialDialog by the WhichButton's index in the dialog view's
 * button layout. A missing layout, a null button array or an empty slot all end in the same
 * IllegalStateException, so the method returns a button or throws, never null.
 */
package app.core;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.internal.button.DialogActionButton;
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;

public final class DialogActionButtonKt {
    public static final DialogActionButton getActionButton(MaterialDialog dialog, WhichButton actionButtonType) {
        Intrinsics.checkParameterIsNotNull(dialog, "$this$getActionButton");
        Intrinsics.checkParameterIsNotNull(actionButtonType, "which");
        DialogActionButtonLayout buttonsLayout = dialog.getView().getButtonsLayout();
        if (buttonsLayout != null) {
            DialogActionButton[] actionButtons = buttonsLayout.getActionButtons();
            if (actionButtons != null) {
                // An index past the end of the array throws ArrayIndexOutOfBoundsException
                // instead.
                DialogActionButton dialogActionButton = actionButtons[actionButtonType.getIndex()];
                if (dialogActionButton != null) {
                    return dialogActionButton;
                }
            }
        }
        throw new IllegalStateException("The dialog does not have an attached buttons layout.");
    }
}
