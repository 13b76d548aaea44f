package app.core;

import java.util.Iterator;
import java.util.List;

public final class DialogCallbacks {
    public static final void invokeAll(List<DialogCallback<Dialog2, Unit>> $this$invokeAll,
            Dialog2 dialog) {
        Intrinsics.checkNotNull($this$invokeAll, "$this$invokeAll");
        Intrinsics.checkNotNull(dialog, "dialog");
        // Callbacks run in list order on the caller's thread; one that throws stops the rest.
        Iterator it = $this$invokeAll.iterator();
        while (it.hasNext()) {
            ((DialogCallback<Dialog2, Unit>)it.next()).invoke(dialog);
        }
    }
}
