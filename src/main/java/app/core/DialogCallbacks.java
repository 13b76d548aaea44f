/*
 * Runs every callback in the list, in list order, with the same dialog, after checking that
 * neither the list nor the dialog is null.
 */
package app.core;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Iterator;
import java.util.List;

public final class DialogCallbacks {
    public static final void invokeAll(List<Function1<MaterialDialog, Unit>> $this$invokeAll,
            MaterialDialog dialog) {
        Intrinsics.checkNotNull($this$invokeAll, "$this$invokeAll");
        Intrinsics.checkNotNull(dialog, "dialog");
        Iterator it = $this$invokeAll.iterator();
        while (it.hasNext()) {
            ((Function1<MaterialDialog, Unit>)it.next()).invoke(dialog);
        }
    }
}
